/*
 * Declares the mod's deferred item and creative-tab registers under the "cobblemonteamstudio"
 * namespace. They add a team_builder item, which is a TeamStudioItem, and a team_studio tab that
 * lists that item and uses it as its icon. register() must be called during mod setup so that both
 * registers are submitted.
 */
package jp.fenvinia.cobblemonteamstudio.item;

import dev.architectury.registry.CreativeTabRegistry;
import dev.architectury.registry.registries.DeferredRegister;
import dev.architectury.registry.registries.RegistrySupplier;

import net.minecraft.class_1761;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_7924;

public final class TeamStudioItems {

    private static final DeferredRegister<class_1792> ITEMS = DeferredRegister.create(
            "cobblemonteamstudio",
            class_7924.field_41197
    );

    private static final DeferredRegister<class_1761> TABS = DeferredRegister.create(
            "cobblemonteamstudio",
            class_7924.field_44688
    );

    public static final RegistrySupplier<class_1792> TEAM_BUILDER = ITEMS.register(
            "team_builder",
            () -> new TeamStudioItem(new class_1792.class_1793().method_7889(1))
    );

    public static final RegistrySupplier<class_1761> TEAM_STUDIO_TAB = TABS.register(
            "team_studio",
            TeamStudioItems::createCreativeTab
    );

    private TeamStudioItems() {
    }

    public static void register() {
        ITEMS.register();
        // The tab reads TEAM_BUILDER.get() only inside its icon and entries suppliers, so those
        // lookups run later, not while the tab itself is registered.
        TABS.register();
    }

    /**
     * Builds the tab with a translated title, an icon made from the team_builder item, and that
     * item as its only entry.
     */
    private static class_1761 createCreativeTab() {
        return CreativeTabRegistry.create(builder -> builder
                .method_47321(class_2561.method_43471("itemGroup.cobblemonteamstudio.team_studio"))
                .method_47320(() -> new class_1799(TEAM_BUILDER.get()))
                .method_47317((context, entries) -> entries.method_45421(TEAM_BUILDER.get())));
    }
}
