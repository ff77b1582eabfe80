package babel.biblioteca.client.mixin;

import babel.biblioteca.client.CreateWorldScreenInjector;

import com.llamalad7.mixinextras.sugar.Local;

import net.minecraft.client.gui.layouts.GridLayout;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * The Looping button joins the Create World screen's More tab, below that tab's own 210-wide
 * buttons (game rules, experiments, data packs), which it matches in width.
 */
@Mixin(targets = "net.minecraft.client.gui.screens.worldselection.CreateWorldScreen$MoreTab")
public abstract class CreateWorldScreenMoreTabMixin {

    /**
     * The tab lays out its buttons through one row helper in its constructor, so the button is
     * added to that helper last.
     */
    @Inject(method = "<init>", at = @At("TAIL"))
    private void biblioteca$addLoopingButton(CallbackInfo ci, @Local GridLayout.RowHelper rowHelper) {
        // TAIL puts the button after the tab's own buttons, on the helper's next row. @Local
        // without an ordinal needs the constructor's RowHelper to be its only local of that type.
        rowHelper.addChild(CreateWorldScreenInjector.createButton());
    }
}
