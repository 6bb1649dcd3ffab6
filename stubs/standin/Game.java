/*
 * Builds a client with an overworld, a player and a crosshair target that is not a block, then
 * creates each client and modmenu entrypoint named in fabric.mod.json and runs the init of the
 * client ones. main reads one command a line from standard input, echoes it and hands it to run,
 * which dispatches on the first word; a RuntimeException from a command is printed and the loop
 * goes on. Commands change the world and inventories directly, fire the mod's Fabric events for
 * block use, end of tick and block outline, and open, draw or click screens through the client.
 */
package standin;

import static java.nio.charset.StandardCharsets.UTF_8;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.terraformersmc.modmenu.api.ModMenuApi;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.minecraft.*;

/**
 * Stand-in game, not Minecraft: it loads the mod from its fabric.mod.json as Fabric Loader does,
 * sets up a client with a world, a player and a camera, and plays the host's part from commands,
 * one a line, printing what the game would show. The commands are listed in the README.
 */
public class Game {
    private static final class_2248 BLOCK = new class_2248();
    private static final class_2281 CHEST = new class_2281();

    public final class_310 client = new class_310();
    // The player stands at 0 64 0; the camera is at the eyes.
    private final class_4184 camera = new class_4184(new class_243(0.5, 65.62, 0.5));
    private final List<ModMenuApi> modMenuEntries = new ArrayList<>();

    public Game() throws IOException, ReflectiveOperationException {
        client.field_1687 = new class_1937(new class_2960("minecraft", "overworld"), true);
        client.field_1724 = new class_1657();
        client.field_1765 = new class_239(class_239.class_240.field_1333);
        JsonObject entrypoints;
        try (Reader in = new InputStreamReader(Game.class.getResourceAsStream("/fabric.mod.json"), UTF_8)) {
            entrypoints = JsonParser.parseReader(in).getAsJsonObject().getAsJsonObject("entrypoints");
        }
        // Only client entrypoints run; Fabric Loader runs main entrypoints before these, which are
        // skipped here.
        for (JsonElement name : entrypoints.getAsJsonArray("client")) {
            ((ClientModInitializer) create(name)).onInitializeClient();
        }
        for (JsonElement name : entrypoints.getAsJsonArray("modmenu")) {
            modMenuEntries.add((ModMenuApi) create(name));
        }
    }

    /**
     * Only a class name with a no-argument constructor works here; Fabric Loader also accepts
     * Class::member references, which fail here.
     */
    private static Object create(JsonElement className) throws ReflectiveOperationException {
        return Class.forName(className.getAsString()).getDeclaredConstructor().newInstance();
    }

    public static void main(String[] args) throws Exception {
        Game game = new Game();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            if (line.isBlank()) continue;
            System.out.println("> " + line.trim());
            try {
                game.run(line.trim());
            } catch (RuntimeException e) {
                System.out.println("cannot do that: " + e);
            }
        }
    }

    public void run(String line) throws InterruptedException {
        String[] a = line.split("\\s+");
        class_1937 world = client.field_1687;
        class_437 screen = client.field_1755;
        switch (a[0]) {
            case "chest" -> placeChest(pos(a), a.length > 4 ? class_2350.method_10168(a[4]) : null);
            case "block" -> world.method_8501(pos(a), new class_2680(BLOCK));
            case "put" -> insert(container(a), item(a[4]), Integer.parseInt(a[5]));
            case "take" -> take(container(a), item(a[4]), Integer.parseInt(a[5]));
            case "give" -> insert(client.field_1724.inventory, item(a[1]), Integer.parseInt(a[2]));
            case "look" -> client.field_1765 = a[1].equals("sky") || world.method_8320(pos(a)).method_26204() == null
                    ? new class_239(class_239.class_240.field_1333) : new class_3965(pos(a));
            case "key" -> {
                // While a screen is open, it takes the keyboard and no binding is pressed.
                if (screen != null) System.out.println("the open screen takes the key");
                else KeyBindingHelper.REGISTERED.forEach(k -> k.press(Character.toUpperCase(a[1].charAt(0))));
            }
            case "use" -> use();
            case "trade" -> trade();
            case "tick" -> {
                for (int i = a.length > 1 ? Integer.parseInt(a[1]) : 1; i > 0; i--) {
                    ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
                    Thread.sleep(50);
                }
            }
            case "render" -> {
                if (screen == null) System.out.println("no screen open");
                else {
                    class_332 graphics = new class_332();
                    screen.method_25394(graphics, 0, 0, 0);
                    graphics.print();
                }
            }
            case "outline" -> outline();
            case "click" -> click(line, a);
            case "type" -> screen.method_25396().stream().filter(w -> w instanceof class_342).findFirst()
                    .ifPresent(box -> ((class_342) box).method_1852(line.substring(4).trim()));
            case "scroll" -> screen.method_25401(0, 0, 0, Double.parseDouble(a[1]));
            case "close" -> {
                if (screen != null) screen.method_25419();
            }
            case "modmenu" -> modMenuEntries.forEach(api -> client.method_1507(api.getModConfigScreenFactory().create(screen)));
            default -> System.out.println("unknown command: " + a[0]);
        }
    }

    private static class_2338 pos(String[] a) {
        return new class_2338(Integer.parseInt(a[1]), Integer.parseInt(a[2]), Integer.parseInt(a[3]));
    }

    private static class_1792 item(String id) {
        return class_7923.field_41178.method_10223(class_2960.method_12829(id));
    }

    private class_1263 container(String[] a) {
        if (client.field_1687.method_8321(pos(a)) instanceof class_1263 inventory) return inventory;
        throw new IllegalArgumentException("no container there");
    }

    // A direction makes a double chest whose other half is the neighbour that way.
    private void placeChest(class_2338 pos, class_2350 toOther) {
        if (toOther == null) {
            putChest(pos, class_2745.field_12569, null);
        } else {
            putChest(pos, class_2745.field_12574, toOther);
            putChest(pos.method_10093(toOther), class_2745.field_12571, toOther.method_10153());
        }
    }

    private void putChest(class_2338 pos, class_2745 type, class_2350 toOther) {
        class_2680 state = new class_2680(CHEST).method_11657(class_2281.field_10770, type);
        client.field_1687.method_8501(pos, toOther == null ? state : state.method_11657(class_2281.CONNECTED, toOther));
        client.field_1687.method_8438(new class_2595(pos));
    }

    // Fills stacks of the item first, then empty slots, 64 to a stack.
    private static void insert(class_1263 inventory, class_1792 item, int count) {
        for (int pass = 0; pass < 2; pass++) {
            for (int i = 0; i < inventory.method_5439() && count > 0; i++) {
                class_1799 stack = inventory.method_5438(i);
                if (pass == 0 ? stack.method_7960() || stack.method_7909() != item : !stack.method_7960()) continue;
                int held = stack.method_7960() ? 0 : stack.method_7947();
                // Every item stacks to 64 here, unlike Minecraft, where the limit depends on the
                // item, such as 16 or 1.
                int added = Math.min(64 - held, count);
                inventory.method_5447(i, new class_1799(item, held + added));
                count -= added;
            }
        }
        if (count > 0) System.out.println("no room for " + count);
    }

    private static void take(class_1263 inventory, class_1792 item, int count) {
        for (int i = 0; i < inventory.method_5439() && count > 0; i++) {
            class_1799 stack = inventory.method_5438(i);
            if (stack.method_7960() || stack.method_7909() != item) continue;
            int taken = Math.min(stack.method_7947(), count);
            inventory.method_5447(i, taken == stack.method_7947() ? class_1799.field_8037 : new class_1799(item, stack.method_7947() - taken));
            count -= taken;
        }
    }

    // Fires the block use; if it passes and the block holds a container, its screen opens with the
    // chest's slots (both halves of a double chest) and then the player's.
    private void use() {
        if (client.field_1755 != null || !(client.field_1765 instanceof class_3965 hit)) return;
        class_1937 world = client.field_1687;
        class_2338 pos = hit.method_17777();
        class_1269 result = UseBlockCallback.EVENT.invoker().interact(client.field_1724, world, class_1268.field_5808, hit);
        if (result != class_1269.field_5811 || !(world.method_8321(pos) instanceof class_1263 chest)) return;
        List<class_1263> inventories = new ArrayList<>(List.of(chest));
        class_2680 state = world.method_8320(pos);
        if (state.method_26204() instanceof class_2281 && state.method_11654(class_2281.field_10770) != class_2745.field_12569) {
            inventories.add((class_1263) world.method_8321(pos.method_10093(class_2281.method_9758(state))));
        }
        inventories.add(client.field_1724.inventory);
        openContainer(inventories.size() > 2 ? "Large Chest" : "Chest", inventories);
    }

    // Opens a villager's trading screen, which no block use comes before: its three trade slots,
    // then the player's.
    private void trade() {
        if (client.field_1755 == null) openContainer("Villager", List.of(new class_1277(3), client.field_1724.inventory));
    }

    // Opens a container screen over the inventories' slots, in order.
    private void openContainer(String title, List<class_1263> inventories) {
        class_1703 handler = new class_1703();
        for (class_1263 inventory : inventories) {
            for (int i = 0; i < inventory.method_5439(); i++) {
                handler.field_7761.add(new class_1735(inventory, i));
            }
        }
        client.method_1507(new class_465<>(handler, class_2561.method_43470(title)));
    }

    private void outline() {
        if (!(client.field_1765 instanceof class_3965 hit)) {
            System.out.println("no block under the crosshair");
            return;
        }
        WorldRenderContext context = new WorldRenderContext(camera, layer -> new class_4588() { }, new class_4587());
        if (WorldRenderEvents.BLOCK_OUTLINE.invoker().onBlockOutline(context, new WorldRenderContext.BlockOutlineContext(hit.method_17777()))) {
            System.out.println("default outline");
        }
    }

    // click LABEL [N]: presses the Nth button whose label, without § codes, contains LABEL.
    private void click(String line, String[] a) {
        boolean counted = a.length > 2 && a[a.length - 1].matches("\\d+");
        int n = counted ? Integer.parseInt(a[a.length - 1]) : 1;
        String label = counted ? line.substring(5, line.lastIndexOf(' ')).trim() : line.substring(5).trim();
        for (class_364 widget : client.field_1755.method_25396()) {
            if (widget instanceof class_4185 button && class_124.method_539(button.method_25369().getString()).contains(label) && --n == 0) {
                button.method_25306();
                return;
            }
        }
        System.out.println("no button " + label);
    }
}
