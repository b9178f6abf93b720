// Stand-in for the game's client network handler (ClientPlayNetworkHandler): where a server's packets arrive.
package net.minecraft;

public class class_634 {
    /** Plays the packet's sound at the packet's position. */
    public void method_11146(class_2767 packet) {
        class_310.method_1551().method_1483().method_4873(new class_1109(packet.method_11894().comp_349(),
            packet.getCategory(), packet.getVolume(), packet.getPitch(), class_5819.method_43047(),
            packet.method_11890(), packet.method_11889(), packet.method_11893()));
    }
}
