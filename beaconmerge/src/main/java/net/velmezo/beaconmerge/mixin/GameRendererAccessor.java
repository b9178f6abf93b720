/*
 * Exposes field_60793 of class_757, typed class_758, through a Mixin-generated accessor getter.
 */
package net.velmezo.beaconmerge.mixin;

import net.minecraft.class_757;
import net.minecraft.class_758;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_757.class)
public interface GameRendererAccessor {

	@Accessor("field_60793")
	public class_758 megabeam$getFogRenderer();
}
