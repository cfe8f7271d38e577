/*
 * Exposes a static register() hook whose body does no work.
 */
package net.quaneria.friendlycreeper.event;

public class ModEvents {

    public static void register() {
    }
}
