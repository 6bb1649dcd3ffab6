package net.minecraft;

// Stand-in for Minecraft's key binding: a key code and the presses queued on it.
public class class_304 {
    private final int keyCode;
    private int timesPressed;

    /**
     * The translation key and category are ignored here, unlike Minecraft's key binding.
     */
    public class_304(String translationKey, int keyCode, String category) {
        this.keyCode = keyCode;
    }

    // What the game's keyboard calls for each key pressed.
    public void press(int pressedCode) {
        if (pressedCode == keyCode) timesPressed++;
    }

    public boolean method_1436() {
        if (timesPressed == 0) return false;
        timesPressed--;
        return true;
    }
}
