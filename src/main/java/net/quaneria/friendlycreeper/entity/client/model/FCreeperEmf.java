package net.quaneria.friendlycreeper.entity.client.model;

import java.lang.reflect.Method;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.Supplier;

import net.quaneria.friendlycreeper.FriendlyCreeper;
import net.quaneria.friendlycreeper.entity.custom.FCreeper;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;

// Optional Entity Model Features support: publishes the Crep's animation timers as EMF animation variables,
// reaching the EMF API only through reflection.
@Environment(EnvType.CLIENT)
public final class FCreeperEmf {
    // The animation variable names exposed to EMF packs.
    private enum Kind {
        SLEEP("crep_sleep_t"),
        EAT_CROUCH("crep_eat_crouch_t"),
        EAT_STAND("crep_eat_stand_t"),
        DANCE("crep_dance_t"),
        ATTACK("crep_attack_t"),
        CHEER("crep_cheer_t");

        final String variable;

        Kind(String variable) {
            this.variable = variable;
        }
    }

    // Edge-detection state kept per Crep.
    private static final class Clock {
        boolean sleeping;
        boolean dancing;
        int eating;
        float sleepStart;
        float danceStart;
        float eatStart;
    }

    /**
     * Weak keys let a Crep's Clock go away once nothing else references the entity.
     */
    private static final Map<FCreeper, Clock> CLOCKS = new WeakHashMap<>();

    /**
     * These stay null until init succeeds. A read before that hits a null Method, which the catch
     * in read turns into -1.
     */
    private static Method stateMethod;
    private static Method entityMethod;
    private static Method ageMethod;
    private static boolean warned;

    private FCreeperEmf() {
    }

    // EMF classes are looked up by name only when Entity Model Features is loaded, so nothing here links against them
    public static void init() {
        // This returns before any Class.forName call, so the EMF classes are never needed when EMF
        // is absent.
        if (!FabricLoader.getInstance().isModLoaded("entity_model_features")) {
            return;
        }
        try {
            Class<?> api = Class.forName("traben.entity_model_features.EMFAnimationApi");
            Class<?> state = Class.forName("traben.entity_model_features.models.animation.state.EMFState");
            Class<?> renderState = Class.forName("traben.entity_model_features.models.animation.state.EMFEntityRenderState");
            stateMethod = state.getMethod("state");
            entityMethod = renderState.getMethod("emfEntity");
            ageMethod = renderState.getMethod("age");
            Method register = api.getMethod("registerSingletonAnimationVariable",
                    String.class, String.class, String.class, Supplier.class);
            for (Kind kind : Kind.values()) {
                // Each supplier captures its own kind and reads EMF's current render state every
                // time it is evaluated.
                Supplier<Float> supplier = () -> read(kind);
                register.invoke(null, "friendlycreeper", kind.variable, kind.variable, supplier);
            }
            FriendlyCreeper.LOGGER.info("Registered the Crep animation variables for Entity Model Features");
        } catch (Throwable t) {
            FriendlyCreeper.LOGGER.warn("Could not register the Crep animation variables for Entity Model Features: {}", t.toString());
        }
    }

    private static float read(Kind kind) {
        try {
            Object renderState = stateMethod.invoke(null);
            if (renderState == null) {
                // -1 means "not active" for every variable.
                return -1f;
            }
            Object entity = entityMethod.invoke(renderState);
            if (!(entity instanceof FCreeper crep)) {
                // Warn once if EMF hands over something other than a Crep
                if (!warned && entity != null) {
                    warned = true;
                    FriendlyCreeper.LOGGER.warn("Entity Model Features gave {} instead of a Crep, the pack animations"
                            + " for sleeping, eating and dancing will not play", entity.getClass().getName());
                }
                return -1f;
            }
            // Unboxing cast: an age that is not a Float throws, and the catch returns -1.
            float age = (Float) ageMethod.invoke(renderState);
            return switch (kind) {
                case ATTACK -> since(age, crep.attackStartTick);
                case CHEER -> since(age, crep.cheerStartTick);
                default -> flagged(kind, crep, age);
            };
        } catch (Throwable t) {
            return -1f;
        }
    }

    // Seconds since the given start tick, or -1 when there is none
    private static float since(float age, int startTick) {
        // Converts ticks to seconds at 20 per second. Example: start 100, age 150 gives 2.5. An
        // age before the start clamps to 0.
        return startTick < 0 ? -1f : Math.max(0f, (age - startTick) / 20f);
    }

    // Sleep, dance and eating have no stored start tick, so their onset is found by edge detection here.
    // Returns seconds since the state began, or -1 while it is not active.
    private static float flagged(Kind kind, FCreeper crep, float age) {
        // A new Clock starts not sleeping, not dancing and eating 0. A state already active when
        // first read is timed from that read, not from its real start.
        Clock clock = CLOCKS.computeIfAbsent(crep, c -> new Clock());
        switch (kind) {
            case SLEEP -> {
                boolean now = crep.isCrepSleeping();
                // Edges are only seen on reads, so a state that turns on and off between two reads
                // is missed.
                if (now != clock.sleeping) {
                    clock.sleeping = now;
                    clock.sleepStart = age;
                }
                return now ? Math.max(0f, (age - clock.sleepStart) / 20f) : -1f;
            }
            case DANCE -> {
                boolean now = crep.isJukeboxDancing();
                if (now != clock.dancing) {
                    clock.dancing = now;
                    clock.danceStart = age;
                }
                return now ? Math.max(0f, (age - clock.danceStart) / 20f) : -1f;
            }
            default -> {
                // Action 1 feeds the crouch variable and 2 the stand variable; any other value
                // gives -1 for both. Any change of action, including 1 to 2, restarts eatStart.
                int action = crep.getEatingAction();
                if (action != clock.eating) {
                    clock.eating = action;
                    clock.eatStart = age;
                }
                int wanted = kind == Kind.EAT_CROUCH ? 1 : 2;
                return action == wanted ? Math.max(0f, (age - clock.eatStart) / 20f) : -1f;
            }
        }
    }
}
