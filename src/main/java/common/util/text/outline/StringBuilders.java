package common.util.text.outline;

public final class StringBuilders {

    private StringBuilders() {
    }

    /** A StringBuilder that starts with the given text. */
    public static StringBuilder builderOf(String text) {
        return new StringBuilder(text);
    }
}
