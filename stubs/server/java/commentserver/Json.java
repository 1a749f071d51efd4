package commentserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** Small JSON and paging helpers of the comment server stand-in's state. */
final class Json {

    private Json() {
    }

    /** Pictures and videos of a publish request, as stored picture entries. */
    static JSONArray media(JSONArray pictures, JSONArray videos) {
        JSONArray out = new JSONArray();
        for (JSONArray list : new JSONArray[]{pictures, videos}) {
            if (list == null) {
                continue;
            }
            for (Object o : list) {
                JSONObject m = o instanceof JSONObject ? (JSONObject) o : obj("picURL", String.valueOf(o));
                String url = first(m, "picURL", "imgUrl", "picUrl", "url", "coverUrl");
                JSONObject entry = obj("picURL", url);
                if (list == videos) {
                    entry.put("mediaType", "2");
                    entry.put("mediaId", first(m, "videoId", "mediaId"));
                    entry.put("mediaLength", first(m, "videoLength", "mediaLength", "duration"));
                    entry.put("largePicURL", first(m, "videoUrl", "playUrl", "url"));
                }
                out.add(entry);
            }
        }
        return out;
    }

    /** The media of a comment with every key the parsers read filled in. */
    static JSONArray pictures(JSONObject holder) {
        JSONArray out = new JSONArray();
        JSONArray list = holder.getJSONArray("pictureInfoList");
        if (list != null) {
            for (Object o : list) {
                JSONObject m = copy((JSONObject) o);
                m.put("mediaType", str(m, "mediaType", "1"));
                m.put("largePicURL", str(m, "largePicURL", m.getString("picURL")));
                for (String[] d : new String[][]{{"picWidth", "800"}, {"picHeight", "800"}, {"mediaId", ""}, {"mediaLength", "0"},
                        {"imageStatus", "1"}, {"imageStatusText", ""}, {"picDescription", ""}}) {
                    m.put(d[0], str(m, d[0], d[1]));
                }
                out.add(m);
            }
        }
        return out;
    }

    static <T> List<T> page(List<T> all, int page, int size) {
        int from = Math.min(all.size(), (page - 1) * size);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    static int maxPage(int count, int size) {
        return (count + size - 1) / size;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String mask(String nick) {
        return nick == null || nick.length() < 2 ? "***" : nick.charAt(0) + "***" + nick.charAt(nick.length() - 1);
    }

    static JSONObject obj(Object... keysAndValues) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < keysAndValues.length; i += 2) {
            o.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return o;
    }

    static JSONObject copy(JSONObject o) {
        return JSON.parseObject(o.toJSONString());
    }

    static String str(JSONObject o, String key, String fallback) {
        String v = o.getString(key);
        return isEmpty(v) ? fallback : v;
    }

    static String first(JSONObject o, String... keys) {
        for (String key : keys) {
            if (!isEmpty(o.getString(key))) {
                return o.getString(key);
            }
        }
        return "";
    }

    static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    static int toInt(String s, int fallback) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return fallback;
        }
    }

    static long toLong(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (Exception e) {
            return 0L;
        }
    }

    static String read(String resource) {
        try {
            return new String(readBytes(resource), "UTF-8");
        } catch (java.io.IOException e) {
            throw new IllegalStateException("cannot read " + resource, e);
        }
    }

    static byte[] readBytes(String resource) {
        try (InputStream in = ServerState.class.getResourceAsStream(resource)) {
            if (in == null) {
                throw new IllegalStateException(resource + " is not on the classpath");
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                bytes.write(buffer, 0, n);
            }
            return bytes.toByteArray();
        } catch (java.io.IOException e) {
            throw new IllegalStateException("cannot read " + resource, e);
        }
    }
}
