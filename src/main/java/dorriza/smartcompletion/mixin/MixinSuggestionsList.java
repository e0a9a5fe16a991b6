/*
 * Replaces how the command suggestion list is laid out, drawn and driven, but only when onInit
 * finds a list carrying an AggregatedSuggestions attachment while highlighting is enabled. onInit
 * then measures each highlighted suggestion, caches it with a pixel offset and resizes the rect
 * field_2771. render uses that cache to draw in place of the vanilla list. keyPressed and
 * mouseClicked record the last key or button code, which afterUseSuggestion reads to decide
 * whether to erase text after the cursor. For a bottom-anchored inverted list, arrow keys,
 * scrolling and clicks are remapped to match rows drawn bottom-up.
 */
package dorriza.smartcompletion.mixin;

import com.mojang.brigadier.Message;
import com.mojang.brigadier.suggestion.Suggestion;

import dorriza.smartcompletion.AggregatedSuggestions;
import dorriza.smartcompletion.MeasuredHighlightedSuggestion;
import dorriza.smartcompletion.MultiMatch;
import dorriza.smartcompletion.SmartCommandCompletion;
import dorriza.smartcompletion.SmartCompletionMod;
import dorriza.smartcompletion.customization.SmartCompletionSettings;
import dorriza.smartcompletion.duck.SmartCommandSuggestions;
import dorriza.smartcompletion.util.ListWithAttachment;
import dorriza.smartcompletion.util.PolyFill;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1041;
import net.minecraft.class_241;
import net.minecraft.class_2561;
import net.minecraft.class_2564;
import net.minecraft.class_310;
import net.minecraft.class_312;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_3532;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_4717;
import net.minecraft.class_768;

import org.apache.commons.lang3.StringUtils;
import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_4717.class_464.class)
public abstract class MixinSuggestionsList {

	/**
	 * Null unless onInit accepted the list; each hook below checks it (or tests instanceof) before
	 * changing behaviour, so otherwise vanilla behaviour stays.
	 */
	@Unique private @Nullable SmartCommandSuggestions smartCommandSuggestions = null;
	/**
	 * Filled in AggregatedSuggestions order; render reads it with the same index it uses for
	 * field_25709, so the two lists are expected to line up entry for entry.
	 */
	@Unique private List<MeasuredHighlightedSuggestion> smartcompletion$highlightedSuggestions;
	/**
	 * Captured once at construction; keyPressed allows Enter-completion only when it is true.
	 */
	@Unique private boolean smartcompletion$hasUnparsedInput;
	/**
	 * -1 means nothing recorded yet. keyPressed stores key codes such as 32, 257 and 258, while
	 * mouseClicked stores button - 100, so buttons 0, 1 and 2 become -100, -99 and -98 and never
	 * collide with key codes.
	 */
	@Unique private int smartcompletion$lastInputCode = -1;

	@Shadow @Final private class_768 field_2771; // rect
	@Shadow @Final private List<Suggestion> field_25709; // suggestionList
	@Shadow private int field_2769; // offset
	@Shadow private int field_2766; // current
	@Shadow public abstract void method_2371(int i); // useOffset
	@Shadow public abstract void method_2374(int i); // select
	@Shadow public abstract void method_2375(); // useCurrent
	@Shadow public abstract void method_2376(); // runCommand
	@Shadow private class_241 field_2767; // lastMouse
	@Shadow private boolean field_2765; // tabCycles

	/**
	 * Runs at RETURN, so the rect and list set by the constructor already exist and are
	 * overwritten here.
	 */
	@Inject(method = "<init>*", at = @At("RETURN"))
	private void onInit(
	  class_4717 commandSuggestions,
	  int left, int anchor, int width,
	  List<Suggestion> suggestions,
	  boolean narrateOnFirstSuggestion, CallbackInfo ci
	) {
		final SmartCompletionSettings settings = SmartCompletionMod.getSmartCompletionSettings();
		if (settings.enabled.get() && settings.enable_suggestion_highlighting.get() &&
			commandSuggestions instanceof SmartCommandSuggestions) {
			final SmartCommandSuggestions scs = (SmartCommandSuggestions) commandSuggestions;
			// Without the attachment there is no match data to highlight, so the method returns
			// before smartCommandSuggestions is set.
			if (!(suggestions instanceof ListWithAttachment)) return;
			smartCommandSuggestions = scs;
			final ListWithAttachment<Suggestion, AggregatedSuggestions> lwa =
			  (ListWithAttachment<Suggestion, AggregatedSuggestions>) suggestions;
			final AggregatedSuggestions matches = lwa.getAttachment();

			smartcompletion$hasUnparsedInput = scs.hasUnparsedInput();

			// Span of range starts over all suggestions; with an empty list minStart stays
			// MAX_VALUE, the substring below becomes empty and diff is negative, so nothing is
			// padded.
			int minStart = Integer.MAX_VALUE;
			int maxStart = 0;
			final List<Suggestion> sortedSuggestions = matches.sortedSuggestions();
			final List<MultiMatch> sortedSuggestionMatches = matches.sortedSuggestionMatches();
			smartcompletion$highlightedSuggestions = new ArrayList<>(sortedSuggestions.size());
			for (Suggestion suggestion: sortedSuggestions) {
				final int start = suggestion.getRange().getStart();
				if (start < minStart) minStart = start;
				if (start > maxStart) maxStart = start;
			}
			final class_327 font = scs.getFont();
			final class_342 input = scs.getInput();
			String argQuery = matches.argQuery();
			String command = input.method_1882();
			// Input text from the earliest suggestion start; Math.min keeps substring from
			// throwing when that start lies past the end of the text.
			String trimmedCommand = command.substring(Math.min(command.length(), minStart));
			// Pads so substring(0, relStart) never runs past the end: e.g. minStart 5, maxStart 12
			// and a 10-character command give a 5-character tail, diff 2, and a padded length of
			// 7, which equals the largest relStart.
			final int diff = maxStart - minStart - trimmedCommand.length();
			if (diff > 0) trimmedCommand += StringUtils.repeat(" ", diff);
			int maxWidth = 0;
			for (int i = 0; i < sortedSuggestions.size(); i++) {
				Suggestion suggestion = sortedSuggestions.get(i);
				MultiMatch match = sortedSuggestionMatches.get(i);

				final class_2561 highlighted = SmartCommandCompletion.highlightSuggestion(
				  suggestion.getText(), match, argQuery);
				// relStart counts characters; horizontalOffset is the pixel width of the input
				// between the earliest start and this suggestion's start, so each suggestion is
				// indented to line up with the column where its range begins.
				final int relStart = suggestion.getRange().getStart() - minStart;
				final int horizontalOffset = font.method_1727(trimmedCommand.substring(0, relStart));
				smartcompletion$highlightedSuggestions.add(
				  new MeasuredHighlightedSuggestion(highlighted, horizontalOffset));
				final int effectiveWidth = font.method_27525(highlighted) + horizontalOffset;
				if (effectiveWidth > maxWidth) maxWidth = effectiveWidth;
			}
			// Two pixels wider than the widest offset plus text, leaving room for the one-pixel
			// inset render applies at left + 1.
			final int w = maxWidth + 2;
			final int boxStart = matches.range().getStart();
			// Places the box at the pixel position of the aggregated range start, held between 0
			// and the point where a box of width w would pass the input's right edge.
			final int l = class_3532.method_15340(
			  input.method_1889(boxStart), 0,
			  Math.max(0, input.method_1889(0) + input.method_1859() - w));
			// Twelve pixels per visible row, with rows capped at the line limit.
			final int h = Math.min(field_25709.size(), scs.getSuggestionLineLimit()) * 12;
			// A bottom-anchored box sits wholly above the anchor, with a 3-pixel gap.
			final int y = scs.isAnchorToBottom()? anchor - 3 - h : anchor;
			PolyFill.setRect(field_2771, l, y, w, h);
			method_2374(0);
		}
	}
	
	@Inject(method = "render", at = @At("HEAD"), cancellable = true)
	public void smartcompletion$render(
	  class_4587 poseStack, int mouseX, int mouseY, CallbackInfo ci
	) {
		final SmartCompletionSettings settings = SmartCompletionMod.getSmartCompletionSettings();
		if (smartCommandSuggestions != null && settings.enabled.get() &&
		    settings.enable_suggestion_highlighting.get()) {
			final class_327 font = class_310.method_1551().field_1772;
			final class_437 screen = class_310.method_1551().field_1755;
			// Returning before ci.cancel() lets the vanilla render run when there is no screen to
			// draw a tooltip on.
			if (screen == null) return;
			ci.cancel();
			final SmartCompletionSettings.SuggestionStyleSettings style = settings.style;
			final int maxSuggestionSize = smartCommandSuggestions.getSuggestionLineLimit();
			final int size = Math.min(field_25709.size(), maxSuggestionSize);
			final int backgroundColor = style.background_color.get();
			final int selectedBackgroundColor = style.background_selected_color.get();
			final int ellipsisColor = style.ellipsis_color.get();
			final int left = field_2771.method_3321();
			final int right = field_2771.method_3321() + field_2771.method_3319();
			// Only when reversed is index 0 drawn at the bottom; the top and bottom border markers
			// are swapped to match.
			final boolean reversed = settings.invert_suggestion_order.get() &&
			                         smartCommandSuggestions.isAnchorToBottom();
			// hasBefore means entries are scrolled out before the offset; hasAfter means entries
			// remain past the visible window.
			final boolean hasBefore = field_2769 > 0;
			final boolean hasAfter = field_25709.size() > field_2769 + size;
			final boolean hasMore = hasBefore || hasAfter;
			// Hover selects only when the mouse has actually moved; a stored position of exactly
			// (0,0) is treated as unset, so the first frame does not count as movement.
			boolean updatedMouse = field_2767.field_1343 != mouseX || field_2767.field_1342 != mouseY;
			if (updatedMouse) {
				if (field_2767.field_1343 == 0f && field_2767.field_1342 == 0f)
					updatedMouse = false;
				field_2767 = new class_241(mouseX, mouseY);
			}
			int y;
			int k;
			// One-pixel border rows above and below the box; when more entries lie in that
			// direction, every second pixel is drawn in the ellipsis colour, giving a dotted line.
			if (hasMore) {
				// Top line
				y = field_2771.method_3322();
				class_332.method_25294(poseStack, left, y - 1, right, y, backgroundColor);
				if (reversed? hasAfter : hasBefore)
					for (k = 0; k < field_2771.method_3319(); k += 2)
						class_332.method_25294(poseStack, left + k, y - 1, left + k + 1, y,
										  ellipsisColor);
				// Bottom line
				y += field_2771.method_3320();
				class_332.method_25294(poseStack, left, y, right, y + 1, backgroundColor);
				if (reversed? hasBefore : hasAfter)
					for (k = 0; k < field_2771.method_3319(); k += 2)
						class_332.method_25294(poseStack, left + k, y, left + k + 1, y + 1,
										  ellipsisColor);
			}
			boolean hovered = false;
			// Strict bounds, so the box's edge columns do not count as hovering.
			boolean mouseXInRange =
			  mouseX > field_2771.method_3321() &&
			  mouseX < field_2771.method_3321() + field_2771.method_3319();
			// Starts one step outside the first row because the loop adds yStep before drawing;
			// with top 100 and height 36, reversed rows land at 124, 112 and 100, normal rows at
			// 100, 112 and 124.
			y = reversed? field_2771.method_3322() + field_2771.method_3320() :
				  field_2771.method_3322() - 12;
			int yStep = reversed? -12 : 12;

			for (int i = 0; i < size; ++i) {
				// field_2766 is an absolute index, so the visible row index is shifted by the
				// scroll offset before comparing.
				final boolean selected = i + field_2769 == field_2766;
				y += yStep;
				class_332.method_25294(poseStack, left, y, right, y + 12,
								  selected? selectedBackgroundColor : backgroundColor);
				if (mouseXInRange && mouseY >= y && mouseY < y + 12) {
					if (updatedMouse) {
						// Gated on real movement so a still cursor over a row does not keep
						// overriding a selection made with the keyboard.
						method_2374(i + field_2769);
					}

					hovered = true;
				}

				final MeasuredHighlightedSuggestion suggestion =
				  smartcompletion$highlightedSuggestions.get(i + field_2769);
				class_2561 highlighted = suggestion.component();
				if (selected)
					highlighted = highlighted.method_27661().method_27696(style.selected.get());
				font.method_30881(
				  poseStack, highlighted,
				  left + 1 + suggestion.horizontalOffset(),
				  y + 2, -5592406);
			}

			// The tooltip comes from the current selection, which the hover above may have just
			// changed.
			if (hovered) {
				final Message tt = field_25709.get(field_2766).getTooltip();
				if (tt != null)
					screen.method_25424(poseStack, class_2564.method_10883(tt), mouseX, mouseY);
			}
		}
	}

	/**
	 * Runs before the first setValue call in useSuggestion, while the list still holds the chosen
	 * entry.
	 */
	@Inject(method = "useSuggestion", at = @At(value = "INVOKE",
	  target="Lnet/minecraft/client/gui/components/EditBox;setValue(Ljava/lang/String;)V",
	  ordinal = 0))
	public void onUseSuggestion(CallbackInfo ci) {
		final SmartCompletionSettings settings = SmartCompletionMod.getSmartCompletionSettings();
		if (settings.enabled.get() && smartCommandSuggestions != null) {
			final Suggestion suggestion = field_25709.get(field_2766);
			final String suggestionText = suggestion.getText();
			// Suggestions are allowed to close when this is the only entry or its text matches
			// SUGGESTION_STARTS_SUB_NODE.
			if ((field_25709.size() == 1) ||
				SmartCommandCompletion.SUGGESTION_STARTS_SUB_NODE.test(suggestionText)) {
				// Exception: if the first entry is chosen and the second starts at the same
				// position and extends it after a space (for example "foo" followed by "foo bar"),
				// the suggestions are kept open.
				if (field_2766 == 0 && field_25709.size() > 1) {
					final Suggestion next = field_25709.get(1);
					if (next.getRange().getStart() == suggestion.getRange().getStart() &&
					    next.getText().startsWith(suggestionText +" "))
						return;
				}
				smartCommandSuggestions.setKeepSuggestions(false);
			}
		}
	}

	@Inject(method = "useSuggestion", at = @At("RETURN"))
	public void afterUseSuggestion(CallbackInfo ci) {
		SmartCompletionSettings settings = SmartCompletionMod.getSmartCompletionSettings();
		if (settings.enabled.get() && settings.enable_completion_keys.get() &&
		    smartCommandSuggestions != null) {
			boolean eraseRemainder = false;
			// Codes not listed, including -1, leave eraseRemainder false.
			switch (smartcompletion$lastInputCode) {
				case 32: // SPACE
					eraseRemainder = settings.erase_remainder_on_ctrl_space.get();
					break;
				case 257: // ENTER
					eraseRemainder = settings.erase_remainder_on_enter.get();
					break;
				case 258: // TAB
					eraseRemainder = settings.erase_remainder_on_tab.get();
					break;
				case -100: // LEFT CLICK
					eraseRemainder = settings.erase_remainder_on_left_click.get();
					break;
				case -99: // RIGHT CLICK
					eraseRemainder = settings.erase_remainder_on_right_click.get();
					break;
				case -98: // MIDDLE CLICK
					eraseRemainder = settings.erase_remainder_on_middle_click.get();
					break;
			}
			if (eraseRemainder) {
				final class_342 input = smartCommandSuggestions.getInput();
				final int pos = input.method_1881();
				final String command = input.method_1882();
				// Drops everything after the cursor: with cursor 7 in "/tp abcdef" the text
				// becomes "/tp abc"; nothing changes when the cursor is already at the end.
				if (command.length() > pos) input.method_1852(command.substring(0, pos));
			}
		}
	}

	@Inject(method = "keyPressed", at = @At(value = "HEAD"), cancellable = true)
	public void smartcompletion$keyPressed(
	  int keyCode, int scanCode, int modifiers, CallbackInfoReturnable<Boolean> ci
	) {
		final SmartCompletionSettings settings = SmartCompletionMod.getSmartCompletionSettings();
		if (!settings.enable_completion_keys.get() ||
			!(smartCommandSuggestions instanceof class_4717)) return;
		// Ignores key presses while the selection index is outside the list, which also keeps
		// field_25709.get in the completion hooks from failing.
		if (field_2766 < 0 || field_2766 >= field_25709.size()) return;

		// Recorded before completing, because useSuggestion reads it inside afterUseSuggestion.
		smartcompletion$lastInputCode = keyCode;
		// && binds tighter than ||, so the first branch is Space together with
		// class_437.method_25441(), and the second is Enter with both Enter-completion enabled and
		// unparsed input present.
		if (keyCode == 32 && class_437.method_25441() || // SPACE
            settings.enable_completion_with_enter.get() &&
            smartcompletion$hasUnparsedInput && keyCode == 257) { // ENTER
			method_2375(); // useCurrent
			if (keyCode == 257) {
				smartCommandSuggestions.getInput().method_1887(null);
				method_2376(); // runCommand
			}
			// Setting a return value cancels the vanilla handler, but execution still continues to
			// the inversion check below.
			ci.setReturnValue(true);
		}

		// Rows are drawn bottom-up here, so the arrow keys are swapped to move the selection in
		// the direction it appears on screen, and tabCycles is cleared as a plain arrow move.
		if (smartcompletion$shouldInvertSuggestionList()) {
			if (keyCode == 264) { // DOWN ARROW
				method_2371(-1); // useOffset
				field_2765 = false; // tabCycles
				ci.setReturnValue(true);
			} else if (keyCode == 265) { // UP ARROW
				method_2371(1); // useOffset
				field_2765 = false; // tabCycles
				ci.setReturnValue(true);
			}
		}
	}

	@Inject(method = "mouseScrolled", at = @At("HEAD"), cancellable = true)
	public void onMouseScrolled(double amount, CallbackInfoReturnable<Boolean> cir) {
		if (!smartcompletion$shouldInvertSuggestionList()) return;
		assert smartCommandSuggestions != null; // Assured by smartcompletion$shouldInvertSuggestionList

		final class_310 minecraft = smartCommandSuggestions.getMinecraft();
		final class_1041 window = minecraft.method_22683();
		final class_312 mouseHandler = minecraft.field_1729;
		// Converts the raw cursor position to scaled GUI coordinates by the ratio of the two
		// window sizes, so it can be tested against the rect.
		final int x = (int) (mouseHandler.method_1603() * window.method_4486() / window.method_4480());
		final int y = (int) (mouseHandler.method_1604() * window.method_4502() / window.method_4507());

		// The amount is added to the offset rather than subtracted, then held to [0, size -
		// limit]: with 20 entries and a limit of 10 the offset stays within 0..10.
		if (field_2771.method_3318(x, y)) {
			// Scroll direction is inverted for the bottom-anchored list
			field_2769 = class_3532.method_15340(
			  (int) (field_2769 + amount), 0,
			  Math.max(0, field_25709.size() - smartCommandSuggestions.getSuggestionLineLimit()));
			cir.setReturnValue(true);
		}
	}

	@Inject(method = "mouseClicked", at = @At("HEAD"), cancellable = true)
	public void onMouseClick(int mouseX, int mouseY, int button, CallbackInfoReturnable<Boolean> cir) {
		final SmartCompletionSettings settings = SmartCompletionMod.getSmartCompletionSettings();
		if (!settings.enable_completion_keys.get() ||
			!(smartCommandSuggestions instanceof class_4717)) return;
		// Stored even when the list is not inverted, so afterUseSuggestion still sees which button
		// was used.
		smartcompletion$lastInputCode = button - 100;
		if (!smartcompletion$shouldInvertSuggestionList()) return;

		// With top 100 and height 36, a click at y 135 gives (136 - 135 - 1) / 12 = 0, the bottom
		// row, and a click at y 100 gives 35 / 12 = 2.
		if (field_2771.method_3318(mouseX, mouseY)) {
			// Rows are counted from the bottom edge of the box
			int i = field_2769 + (field_2771.method_3322() + field_2771.method_3320() - mouseY - 1) / 12;
			if (i >= 0 && i < field_25709.size()) {
				method_2374(i);
				method_2375(); // useCurrent
			}

			// The click is consumed anywhere inside the box, even when no entry sits under it.
			cir.setReturnValue(true);
		}
	}

	@Unique
	private boolean smartcompletion$shouldInvertSuggestionList() {
		SmartCompletionSettings settings = SmartCompletionMod.getSmartCompletionSettings();
		return smartCommandSuggestions != null &&
			   settings.enabled.get() && settings.invert_suggestion_order.get() &&
			   settings.enable_suggestion_highlighting.get() &&
			   smartCommandSuggestions.isAnchorToBottom();
	}
		
}
