package tv.danmaku.ijk.media.example.widget.media;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the video tool's ffmpeg runner. There is no ffmpeg here: a command it built is
 * "run" by copying the input file to the output path named in it, on a worker thread, and the
 * result (0 on success, 1 on failure) is reported. OnExecListener hears it on the worker thread;
 * FFmpegCallback on the main thread.
 */
public class FFmpegInvoke {

    private static final String TAG = "FFmpegInvoke";
    private static final Pattern QUOTED = Pattern.compile("\"([^\"]*)\"");

    /** Result callback, called on the worker thread. */
    public interface OnExecListener {
        void onExecuted(int result);
    }

    /** Result callback, called on the main thread. */
    public interface FFmpegCallback {
        void onFinish(int result);
    }

    public static void loadLibrariesOnce(Context context) {
        Log.d(TAG, "no native libraries to load");
    }

    /** A compression command: input, output, frame rate and the encoder parameters. */
    public static String buildCmd(String input, String output, int frameRate, String params) {
        StringBuilder cmd = new StringBuilder("ffmpeg -y -i \"").append(input).append("\" -r ").append(frameRate);
        if (params != null && params.trim().length() > 0) {
            cmd.append(' ').append(params.trim());
        }
        return cmd.append(" \"").append(output).append('"').toString();
    }

    public static void exec(final String cmd, final OnExecListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                int result = copyCommand(cmd);
                if (listener != null) {
                    listener.onExecuted(result);
                }
            }
        }, TAG).start();
    }

    public static void exec(final String cmd, final FFmpegCallback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final int result = copyCommand(cmd);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onFinish(result);
                        }
                    }
                });
            }
        }, TAG).start();
    }

    private static int copyCommand(String cmd) {
        List<String> paths = new ArrayList<String>();
        Matcher matcher = QUOTED.matcher(cmd == null ? "" : cmd);
        while (matcher.find()) {
            paths.add(matcher.group(1));
        }
        if (paths.size() < 2) {
            Log.e(TAG, "not a command built here: " + cmd);
            return 1;
        }
        File input = new File(paths.get(0));
        File output = new File(paths.get(paths.size() - 1));
        try {
            if (!input.isFile()) {
                throw new IOException("no input file " + input);
            }
            if (input.getCanonicalPath().equals(output.getCanonicalPath())) {
                return 0;
            }
            File dir = output.getParentFile();
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            copy(input, output);
            return 0;
        } catch (IOException e) {
            Log.e(TAG, "compression stand-in failed", e);
            return 1;
        }
    }

    private static void copy(File from, File to) throws IOException {
        InputStream in = new FileInputStream(from);
        try {
            OutputStream out = new FileOutputStream(to);
            try {
                byte[] buffer = new byte[64 * 1024];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }
}
