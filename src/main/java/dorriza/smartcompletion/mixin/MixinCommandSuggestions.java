/*
 * When the enabled flag is on, this changes how the target class fetches and orders suggestions.
 * The redirect asks the dispatcher for every candidate at the start of the argument under the
 * cursor, ranks them with aggregate, stores the result, and returns the suggestions as replacing
 * that argument. The sortSuggestions hook then returns the stored order wrapped with the aggregate
 * attached. Because the hook reads what the redirect's future stored, it relies on that future
 * having finished first.
 */
package dorriza.smartcompletion.mixin;

import com.mojang.brigadier.*;
import com.mojang.brigadier.context.StringRange;
import com.mojang.brigadier.suggestion.*;

import dorriza.smartcompletion.*;
import dorriza.smartcompletion.duck.SmartCommandSuggestions;
import dorriza.smartcompletion.util.ListWithAttachment;

import java.util.List;
import java.util.concurrent.CompletableFuture;

import net.minecraft.*;

import org.spongepowered.asm.mixin.*;
import org.spongepowered.asm.mixin.injection.*;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_4717.class)
public abstract class MixinCommandSuggestions implements SmartCommandSuggestions {
	/**
	 * The latest ranking; each request replaces it, and sortSuggestions reads it.
	 */
	@Unique private AggregatedSuggestions smartcompletion$aggregatedSuggestions;

	@Shadow @Final class_310 field_21597; // minecraft
	@Shadow @Final class_342 field_21599; // input
	@Shadow @Final class_327 field_21600; // font
	@Shadow @Final int field_21604; // suggestionLineLimit
	@Shadow @Final boolean field_21605; // anchorToBottom
	@Shadow private ParseResults field_21610; // currentParse
	@Shadow boolean field_21614; // keepSuggestions

	/**
	 * True when the parse stopped before the end of the text.
	 */
	public boolean hasUnparsedInput() { return field_21610.getReader().canRead(); }
	public class_327 getFont() { return field_21600; }
	public class_342 getInput() { return field_21599; }
	public class_310 getMinecraft() { return field_21597; }
	public int getSuggestionLineLimit() { return field_21604; }
	public boolean isAnchorToBottom() { return field_21605; }
	public void setKeepSuggestions(boolean keepSuggestions) { field_21614 = keepSuggestions; }

	@Redirect(method = "updateCommandInfo", at = @At(value = "INVOKE", target =
	  "Lcom/mojang/brigadier/CommandDispatcher;getCompletionSuggestions(Lcom/mojang/brigadier/ParseResults;I)Ljava/util/concurrent/CompletableFuture;"))
	private CompletableFuture<Suggestions> smartcompletion$getCompletionSuggestions(
	  CommandDispatcher dispatcher, ParseResults parse, int cursor
	) {
		// With the mod off, the original request runs unchanged.
		if (!SmartCompletionMod.getSmartCompletionSettings().enabled.get())
			return dispatcher.getCompletionSuggestions(parse, cursor);
		final String command = parse.getReader().getString();
		// The argument starts after the last space before the cursor, or after the /
		final int start = Math.max(1, command.lastIndexOf(' ', cursor - 1) + 1);
		final StringRange range = new StringRange(start, cursor);
		// Asked at the argument's start, the dispatcher gives every candidate for it
		return dispatcher.getCompletionSuggestions(parse, start).thenApply(candidates -> {
			smartcompletion$aggregatedSuggestions = SmartCommandCompletion.aggregate(
			  command.substring(start, cursor), range, candidates.getList());
			// Every returned suggestion uses the start-to-cursor range, so applying it replaces
			// the typed fragment and keeps any text after the cursor.
			return new Suggestions(range, smartcompletion$aggregatedSuggestions.sortedSuggestions());
		});
	}

	@Inject(method = "sortSuggestions", at = @At("HEAD"), cancellable = true)
	private void smartcompletion$sortSuggestions(
	  Suggestions suggestions, CallbackInfoReturnable<List<Suggestion>> cir
	) {
		// The attachment lets code that receives only the list reach the matches through
		// getAttachment.
		if (SmartCompletionMod.getSmartCompletionSettings().enabled.get())
			cir.setReturnValue(new ListWithAttachment<>(
			  smartcompletion$aggregatedSuggestions.sortedSuggestions(), smartcompletion$aggregatedSuggestions));
	}
}
