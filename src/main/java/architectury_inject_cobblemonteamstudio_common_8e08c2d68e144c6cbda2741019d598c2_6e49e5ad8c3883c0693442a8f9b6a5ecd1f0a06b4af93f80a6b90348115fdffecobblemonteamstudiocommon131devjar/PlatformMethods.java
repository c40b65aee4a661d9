/*
 * Reports the current platform target as the fixed string "fabric", whatever the environment.
 */
package architectury_inject_cobblemonteamstudio_common_8e08c2d68e144c6cbda2741019d598c2_6e49e5ad8c3883c0693442a8f9b6a5ecd1f0a06b4af93f80a6b90348115fdffecobblemonteamstudiocommon131devjar;

public final class PlatformMethods {
    public static String getCurrentTarget() {
        return "fabric";
    }

}
