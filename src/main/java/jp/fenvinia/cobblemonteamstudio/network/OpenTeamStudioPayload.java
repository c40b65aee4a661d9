/*
 * Server-to-client signal with no fields that tells the client to open the team studio screen. Its
 * codec writes nothing and decodes to the single instance created here.
 */
package jp.fenvinia.cobblemonteamstudio.network;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record OpenTeamStudioPayload() implements class_8710 {

    public static final class_8710.class_9154<OpenTeamStudioPayload> TYPE =
            new class_8710.class_9154<>(class_2960.method_60655("cobblemonteamstudio", "open_team_studio"));

    public static final class_9139<class_9129, OpenTeamStudioPayload> CODEC =
            class_9139.method_56431(new OpenTeamStudioPayload());

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}
