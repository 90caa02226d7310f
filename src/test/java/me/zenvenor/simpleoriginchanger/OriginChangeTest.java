/*
 * Runs the server end to end the way a player would. Each test feeds console lines to Launcher.run
 * over a temporary run folder, then counts or matches text in everything the server and the
 * players' messages printed. A line can be a function that is computed only when the server asks
 * for it, so a later command can reuse a callback token printed by an earlier button. config
 * writes origin-change.json before a start. The folder stays the same for the whole test method,
 * so config and saved player data from one start carry into the next start in that method.
 */
package me.zenvenor.simpleoriginchanger;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Iterator;
import java.util.List;
import java.util.function.Function;
import java.util.regex.Pattern;

import net.fabricmc.loader.launch.Launcher;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Starts the server with the mod on console lines, as a player would, and reads what it printed. */
class OriginChangeTest {
    /**
     * Captures the text after '/oc:callback ' up to a ')', which is the token inside the printed
     * '(click: /oc:callback ' hint.
     */
    private static final Pattern TOKEN = Pattern.compile("/oc:callback (\\S+)\\)");

    /**
     * JUnit makes a new folder per test method; every start in one method reuses it.
     */
    @TempDir
    Path dir;

    /** Each line is a String, or a function of what has been printed before it. */
    private String start(Object... lines) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Entries are consumed in order; a Function entry is evaluated only when its turn comes,
        // against all output printed by then.
        Iterator<Object> next = List.of(lines).iterator();
        InputStream console = new InputStream() {
            private byte[] line = {};
            private int at;

            @Override
            @SuppressWarnings("unchecked")
            public int read(byte[] buffer, int offset, int length) {
                // True both at first (the empty array) and once the current line has been handed
                // out in full.
                if (at == line.length) {
                    if (!next.hasNext()) {
                        // End of input ends the server loop just as 'stop' does, so players are
                        // still saved and 'Server stopped' printed.
                        return -1;
                    }
                    Object text = next.next();
                    text = text instanceof Function ? ((Function<String, String>) text).apply(out.toString()) : text;
                    // The appended newline lets readLine return the entry exactly.
                    line = (text + "\n").getBytes(StandardCharsets.UTF_8);
                    at = 0;
                }
                // A buffer smaller than the line gets part of it now and the rest on the next
                // calls; at most one line is returned per read.
                int count = Math.min(length, line.length - at);
                System.arraycopy(line, at, buffer, offset, count);
                at += count;
                return count;
            }

            @Override
            public int read() {
                // Only the array form is implemented, which is the one the reader wrapped around
                // this stream calls.
                throw new UnsupportedOperationException();
            }
        };
        // Blocks until the server loop ends, so out then holds the whole session.
        Launcher.run(dir, console, new PrintStream(out, true, StandardCharsets.UTF_8));
        return out.toString(StandardCharsets.UTF_8);
    }

    private void config(long maxTime, int maxChanges) throws Exception {
        // A fresh temporary folder has no config folder, so it is created first.
        Files.createDirectories(dir.resolve("config"));
        Files.writeString(dir.resolve("config/origin-change.json"), "{\"maxTime\": " + maxTime + ", \"maxChanges\": " + maxChanges + "}");
    }

    /** The line, followed by the token of the player's first (0) or newest (-1) button. */
    private static Function<String, String> withToken(String line, int button) {
        return out -> {
            // All tokens printed so far in this start, oldest first; button 0 is the first one
            // shown, -1 the newest, and with none printed get throws IndexOutOfBoundsException.
            List<String> tokens = TOKEN.matcher(out).results().map(m -> m.group(1)).toList();
            return line + tokens.get(button < 0 ? tokens.size() - 1 : button);
        };
    }

    private static void assertCount(int expected, String out, String part) {
        // With limit -1 trailing empty pieces are kept, so n matches give n+1 pieces even when
        // part ends the output: 'a|b|' split on '|' gives 'a', 'b', '', that is, a count of 2.
        assertEquals(expected, out.split(Pattern.quote(part), -1).length - 1, out);
    }

    @Test
    void firstStartWritesDefaultsAndAnEditedConfigIsKeptAndUsed() throws Exception {
        start("stop");
        String written = Files.readString(dir.resolve("config/origin-change.json"));
        assertTrue(written.contains("\"maxTime\": 36000") && written.contains("\"maxChanges\": 1"), written);

        config(1250, 3);
        // At 20 ticks a second, 1250 ticks are 62.5 seconds, and the half second is not shown.
        String out = start("join Steve", "Steve /origin-change");
        // 1250 ticks are 62 seconds.
        assertCount(1, out, "[Steve] You have 1 minute(s), 2 second(s) before you can't change your origin any more.");
        assertCount(1, out, "[Steve] You have changed your origin 0/3 time(s).");
        assertTrue(Files.readString(dir.resolve("config/origin-change.json")).contains("1250"));
    }

    @Test
    void originChangeShowsCountsDeadlineAndButton() throws Exception {
        // No config is written, so the defaults apply: 36000 ticks, which is 30 minutes at 20
        // ticks a second, and 1 change.
        String out = start("join Steve", "Steve /origin-change");
        assertTrue(out.contains("[Steve] SampleCreator's Origin Changer\n[Steve] You can only change your origin 1 time(s).\n"
                + "[Steve] You have changed your origin 0/1 time(s).\n[Steve] You have 30 minute(s), 0 second(s) before"
                + " you can't change your origin any more.\n[Steve] You are eligible to change your origin.\n"
                + "[Steve] [Click to change origin]  (click: /oc:callback "), out);
    }

    @Test
    void clickOpensSelectionAndCountsTheUseOnce() throws Exception {
        config(36000, 5);
        // The second click replays the same button command, because lastClick still holds it.
        String out = start("join Steve", "Steve /origin-change", "Steve click", "Steve click", "Steve /origin-change");
        assertCount(1, out, "[Steve] <screen opened: origin selection>\n"
                + "[Steve] The Origin Selection GUI has been opened for you, choose wisely.\n");
        assertCount(2, out, "You have changed your origin 1/5 time(s).");
        // 'Unknown' begins both the server's bad console line message and the dispatcher's unknown
        // command error, so this rules out either.
        assertCount(0, out, "Unknown");
    }

    @Test
    void deadlineCountsDownPausesWhileSelectingAndIsKept() throws Exception {
        // 200 ticks are 10 seconds, so 29:50 appearing twice means only the ticks before the click
        // were counted. The selecting flag set by the click is written on leave, read back on join
        // and copied on respawn through the saved components.
        String out = start("join Steve", "tick 200", "Steve /origin-change", "Steve click", "tick 200",
                "leave Steve", "join Steve", "respawn Steve", "tick 200", "Steve /origin-change");
        assertCount(2, out, "You have 29 minute(s), 50 second(s) before");
        assertCount(2, out, "You have changed your origin 1 time(s).");
    }

    @Test
    void unreadableConfigFallsBackToDefaults() throws Exception {
        // A file where the config folder should be: the config can be neither written nor read.
        Files.writeString(dir.resolve("config"), "");
        String out = start("join Steve", "Steve /origin-change");
        assertTrue(out.contains("0/1 time(s)") && out.contains("30 minute(s), 0 second(s)"), out);
    }

    @Test
    void eligibilityFollowsTheLimits() throws Exception {
        // maxTime 0 leaves no time at join.
        config(0, -1);
        String out = start("join Steve", "Steve /origin-change");
        assertTrue(out.endsWith("[Steve] You have passed the playtime deadline for changing your origin.\n"
                + "[Steve] You are ineligible to change your origin.\nServer stopped\n"), out);

        // With -1 for both limits, after two clicks the count reads 2/-1.
        config(-1, -1);
        out = start("join Alex", "Alex /origin-change", "Alex click", "Alex /origin-change", "Alex click", "Alex /origin-change");
        assertCount(3, out, "[Alex] You can change your origin any time.\n[Alex] You are eligible to change your origin.");
        assertCount(2, out, "You have changed your origin 2/-1 time(s).");

        config(-1, 1);
        out = start("join Sam", "Sam /origin-change", "Sam click", "Sam /origin-change");
        assertTrue(out.endsWith("[Sam] You have changed your origin 1 time(s).\n[Sam] You can change your origin any time.\n"
                + "[Sam] You are ineligible to change your origin.\nServer stopped\n"), out);

        // A cap lowered below the changes already used still holds.
        config(-1, 0);
        // Same folder as the start above, so Sam joins with the change saved when that server
        // stopped.
        out = start("join Sam", "Sam /origin-change");
        assertTrue(out.endsWith("[Sam] You are ineligible to change your origin.\nServer stopped\n"), out);
    }

    @Test
    void callbackRules() throws Exception {
        // Two buttons under maxChanges 1: the cap is checked again when the older one is spent.
        String out = start("join Steve", "Steve /origin-change", "Steve /origin-change", "Steve click",
                withToken("Steve /oc:callback ", 0));
        assertCount(1, out, "<screen opened");

        // A token that is no UUID, and a double space, are not spent; the signed path is caught like the typed one.
        out = start("join Alex", "Alex /origin-change", "Alex /oc:callback not-a-uuid",
                withToken("Alex /oc:callback  ", -1), withToken("Alex signed /oc:callback ", -1));
        assertCount(1, out, "<screen opened");
        assertCount(1, out, "Unknown or incomplete command: oc:callback  ");
        // The only 'Unknown' in the output comes from the double-spaced line; neither the
        // malformed token nor the signed command produced one.
        assertCount(1, out, "Unknown");
    }
}
