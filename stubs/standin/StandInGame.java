package standin;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.api.moves.Move;
import com.cobblemon.mod.common.api.pokemon.stats.Stat;
import com.cobblemon.mod.common.api.pokemon.stats.Stats;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import dev.architectury.event.events.common.CommandRegistrationEvent;
import dev.architectury.event.events.common.TickEvent;
import dev.architectury.networking.NetworkManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import jp.fenvinia.cobblemonteamstudio.network.SelectSpeciesPayload;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.minecraft.class_1109;
import net.minecraft.class_1268;
import net.minecraft.class_1761;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2168;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.minecraft.class_7924;
import net.minecraft.server.MinecraftServer;

/**
 * Example host, a stand-in for the game: it does Minecraft's and Fabric Loader's part, and no more, so that
 * the mod's jobs run from a terminal. It loads the Cobblemon stand-in's data and the lang files, calls the
 * entrypoints named in fabric.mod.json (the client one unless --no-client-mod), builds the server's commands,
 * and runs one server with one player, whose client is this one. Then it reads one action a line from
 * standard input and prints what the player got.
 */
public final class StandInGame {
    public static final MinecraftServer SERVER = new MinecraftServer();
    public static final CommandDispatcher<class_2168> COMMANDS = new CommandDispatcher<>();
    private static final class_1937 CLIENT_LEVEL = new class_1937(true);
    private static final class_1937 SERVER_LEVEL = new class_1937(false);
    private static final class_1268 MAIN_HAND = class_1268.field_5808;

    private static boolean started;
    private static class_3222 player;
    private static class_437 shownScreen;
    private static int mouseX = -1;
    private static int mouseY = -1;

    private StandInGame() {
    }

    public static void main(String[] args) throws IOException {
        start(!Arrays.asList(args).contains("--no-client-mod"));
        System.out.println("Game started; one player online (permission level 0, survival). One action a line.");
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = input.readLine(); line != null; line = input.readLine()) {
            if (line.isBlank()) {
                continue;
            }
            System.out.println("> " + line.trim());
            try {
                run(line.trim());
            } catch (RuntimeException | CommandSyntaxException | InterruptedException exception) {
                System.out.println("  refused: " + exception.getMessage());
            }
            report();
        }
    }

    /**
     * Starts the game once, as the loader does, and puts the first player online; later calls return that
     * player.
     */
    public static synchronized class_3222 start(boolean clientMod) {
        if (started) {
            return player;
        }
        started = true;
        GameData.load();
        JsonObject mod = readModJson();
        // Only these two namespaces' English files are read, while the game reads the files of
        // every loaded namespace for the chosen language.
        class_2561.loadLanguage("cobblemon");
        class_2561.loadLanguage(mod.get("id").getAsString());
        JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
        for (JsonElement entrypoint : entrypoints.getAsJsonArray("main")) {
            ((ModInitializer) instantiate(entrypoint.getAsString())).onInitialize();
        }
        if (clientMod) {
            for (JsonElement entrypoint : entrypoints.getAsJsonArray("client")) {
                ((ClientModInitializer) instantiate(entrypoint.getAsString())).onInitializeClient();
            }
        }
        // The registry access and environment arguments are null here, where the game passes its
        // registry access and whether the server is dedicated or integrated.
        CommandRegistrationEvent.EVENT.invoker().register(COMMANDS, null, null);
        player = join();
        NetworkManager.connect(player);
        return player;
    }

    /**
     * A new player online on the server, at permission level 0 in survival, with no client of this
     * process.
     */
    public static class_3222 join() {
        class_3222 joined = new class_3222();
        SERVER.method_3760().join(joined);
        return joined;
    }

    public static void tick() {
        // The server ticks only when asked here, while the game runs twenty ticks a second; each
        // call fires the post-tick event once.
        TickEvent.SERVER_POST.invoker().tick(SERVER);
    }

    private static JsonObject readModJson() {
        try (Reader reader = new InputStreamReader(StandInGame.class.getResourceAsStream("/fabric.mod.json"), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        } catch (IOException exception) {
            throw new IllegalStateException("fabric.mod.json could not be read", exception);
        }
    }

    private static Object instantiate(String className) {
        try {
            // Only a class name with a no-argument constructor works here, while Fabric Loader's
            // default adapter also takes references to a static field or method.
            return Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException exception) {
            throw new IllegalStateException("Entrypoint " + className + " could not be created", exception);
        }
    }

    private static void run(String line) throws CommandSyntaxException, InterruptedException {
        if (line.startsWith("/")) {
            COMMANDS.execute(line.substring(1), new class_2168(player));
            return;
        }
        String[] words = line.split("\\s+");
        String argument = words.length > 1 ? words[1] : "";
        switch (words[0]) {
            case "op" -> player.permissionLevel = Integer.parseInt(argument);
            case "creative" -> player.creative = argument.equals("on");
            case "give" -> give(class_2960.method_60654(argument));
            case "use" -> use();
            case "tabs" -> printTabs();
            case "tick" -> {
                for (int i = argument.isEmpty() ? 1 : Integer.parseInt(argument); i > 0; i--) {
                    tick();
                }
            }
            case "key" -> screen().method_25404(Integer.parseInt(argument), 0, 0);
            case "type" -> type(line.substring(5));
            case "move" -> {
                mouseX = Integer.parseInt(words[1]);
                mouseY = Integer.parseInt(words[2]);
            }
            case "click" -> {
                mouseX = Integer.parseInt(words[1]);
                mouseY = Integer.parseInt(words[2]);
                screen().method_25402(mouseX, mouseY, words.length > 3 ? Integer.parseInt(words[3]) : 0);
            }
            case "release" -> screen().method_25406(mouseX, mouseY, 0);
            case "scroll" -> screen().method_25401(mouseX, mouseY, 0, Double.parseDouble(argument));
            case "shift" -> class_437.shiftDown = argument.equals("on");
            case "wait" -> Thread.sleep(Long.parseLong(argument));
            case "render" -> render();
            case "select" -> NetworkManager.sendToServer(new SelectSpeciesPayload(class_2960.method_60654(argument)));
            case "party" -> printParty();
            case "leave" -> {
                SERVER.method_3760().leave(player);
                NetworkManager.connect(null);
            }
            default -> System.out.println("  unknown action: " + words[0]);
        }
    }

    /**
     * Types the text on the open screen as the game does: each char as its key, then as the char.
     */
    public static void type(String text) {
        text.chars().forEach(c -> {
            screen().method_25404(Character.toUpperCase(c), 0, 0);
            screen().method_25400((char) c, 0);
        });
    }

    private static class_437 screen() {
        class_437 screen = class_310.method_1551().field_1755;
        if (screen == null) {
            throw new IllegalStateException("no screen is open");
        }
        return screen;
    }

    private static void give(class_2960 id) {
        class_1792 item = class_7924.field_41197.get(id);
        if (item == null) {
            throw new IllegalArgumentException("no item " + id);
        }
        player.method_6122(MAIN_HAND, new class_1799(item));
        System.out.println("  main hand: " + describe(new class_1799(item)) + ", stacks to " + item.getMaxStackSize());
    }

    private static void use() {
        class_1792 item = player.method_5998(MAIN_HAND).method_7909();
        if (item == null) {
            throw new IllegalStateException("the main hand is empty");
        }
        // Both sides run here on the one player object and its one hand stack, while in the game
        // the client and the server each hold their own player.
        System.out.println("  client side: " + item.method_7836(CLIENT_LEVEL, player, MAIN_HAND).result());
        System.out.println("  server side: " + item.method_7836(SERVER_LEVEL, player, MAIN_HAND).result());
    }

    private static void printTabs() {
        for (Map.Entry<class_2960, class_1761> tab : class_7924.field_44688.entries().entrySet()) {
            List<String> entries = new ArrayList<>();
            tab.getValue().getDisplayItems().forEach(stack -> entries.add(describe(stack)));
            System.out.println("  tab " + tab.getKey() + " \"" + tab.getValue().getTitle().getString() + "\", icon "
                    + describe(tab.getValue().getIcon()) + ", entries " + entries);
        }
    }

    private static String describe(class_1799 stack) {
        for (Map.Entry<class_2960, class_1792> item : class_7924.field_41197.entries().entrySet()) {
            if (item.getValue() == stack.method_7909()) {
                class_2960 id = item.getKey();
                return class_2561.method_43471("item." + id.namespace() + "." + id.path()).getString() + " (" + id + ")";
            }
        }
        return "nothing";
    }

    private static void render() {
        class_332 graphics = new class_332();
        // A frame is drawn only on the render action, with the mouse where the last move or click
        // put it (or at -1,-1 before either) and a delta of 0, while the game draws every frame.
        screen().method_25394(graphics, mouseX, mouseY, 0);
        for (class_332.Text text : graphics.texts()) {
            System.out.printf("  %4d %4d  %s%n", text.x(), text.y(), text.text());
        }
    }

    private static void printParty() {
        for (Pokemon pokemon : Cobblemon.INSTANCE.getStorage().getParty(player)) {
            List<String> moves = new ArrayList<>();
            for (int slot = 0; slot < 4; slot++) {
                Move move = pokemon.getMoveSet().get(slot);
                moves.add(move == null ? "-" : move.getTemplate().getName());
            }
            System.out.println("  " + pokemon.getSpecies().getTranslatedName().getString() + " (" + pokemon.getSpecies().getResourceIdentifier()
                    + "), form " + pokemon.getForm().getName() + ", aspects " + pokemon.getForcedAspects() + ", level " + pokemon.getLevel()
                    + ", shiny " + pokemon.getShiny() + ", HP " + pokemon.getCurrentHealth() + "/" + pokemon.getMaxHealth()
                    + ", IVs " + stats(pokemon, true) + ", EVs " + stats(pokemon, false) + ", nature " + pokemon.getNature().getName()
                    + ", ability " + (pokemon.getAbility() == null ? "-" : pokemon.getAbility().getName()) + ", moves " + moves);
        }
    }

    private static List<Integer> stats(Pokemon pokemon, boolean ivs) {
        List<Integer> values = new ArrayList<>();
        for (Stat stat : Stats.values()) {
            values.add(ivs ? pokemon.getIV(stat) : pokemon.getEV(stat));
        }
        return values;
    }

    private static void report() {
        if (player != null) {
            player.takeMessages().forEach(message -> System.out.println("  [chat] " + message.getString()));
        }
        for (class_1109 sound : class_310.method_1551().method_1483().takePlayed()) {
            System.out.println("  [sound] " + sound.sound().id() + " at pitch " + sound.pitch());
        }
        class_437 screen = class_310.method_1551().field_1755;
        if (screen != shownScreen) {
            shownScreen = screen;
            System.out.println("  [screen] " + (screen == null ? "closed" : screen.method_25440().getString()));
        }
    }
}
