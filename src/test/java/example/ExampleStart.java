package example;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.InputStreamReader;

/**
 * The example start: attaches every plugin to the stand-in engine inside a Robolectric activity,
 * reads lines "channel method {json arguments}" from the file named by example.input (or from
 * standard input), and prints each reply, each activity it opens, each toast and each call that
 * comes back to Dart. A line "intent URI" hands the host activity a new intent with that URI.
 */
public class ExampleStart {
    public static void main(String[] args) {
        if (args.length > 0 && !args[0].isEmpty()) {
            System.setProperty("example.input", args[0]);
        }
        Result r = new JUnitCore().run(Host.class);
        r.getFailures().forEach(f -> System.out.println("failed: " + f.getTrace()));
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Host {
        @Test
        public void run() throws Exception {
            PluginHost host = new PluginHost();
            String file = System.getProperty("example.input", "");
            try (BufferedReader in = new BufferedReader(file.isEmpty() || file.startsWith("$")
                    ? new InputStreamReader(System.in) : new FileReader(file))) {
                for (String line; (line = in.readLine()) != null; ) {
                    if (line.isBlank() || line.startsWith("#")) {
                        continue;
                    }
                    System.out.println("> " + line);
                    System.out.println("< " + host.callLine(line));
                    for (String s : host.shown()) {
                        System.out.println("< " + s);
                    }
                    for (String c : host.toDart) {
                        System.out.println("< dart: " + c);
                    }
                    host.toDart.clear();
                }
            }
        }
    }
}
