package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Stands in for Firebase Realtime Database's DatabaseReference (with the Query members the app
 * uses): a node of the database, read and written at <database url><path>.json. Child listeners
 * poll their node on one background thread, and read it again right after each write this
 * process makes, so children added or removed by anyone reach them.
 */
public class DatabaseReference {
    private static final Gson gson = new Gson();
    /**
     * Other clients' changes reach listeners only at a read, up to this long after, while the
     * Firebase client has them pushed over its open connection.
     */
    private static final long POLL_MILLIS = 500;
    private static final String PUSH_CHARS = "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";
    private static final Map<ChildEventListener, Watch> watches = new LinkedHashMap<>();
    private static boolean polling;
    private static boolean readNow;
    private static long lastPushTime;
    private static int pushCount;

    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    public DatabaseReference child(String pathString) {
        // Only slashes at the ends are trimmed and nothing is checked, whereas the Firebase client
        // throws on paths holding '.', '#', '$', '[' or ']'.
        String child = pathString.replaceAll("^/+|/+$", "");
        return new DatabaseReference(database, path.isEmpty() ? child : path + "/" + child);
    }

    /** A child under a new key made here: the time in ms, a counter, then random characters, so keys sort in push order. */
    public DatabaseReference push() {
        StringBuilder key = new StringBuilder();
        synchronized (DatabaseReference.class) {
            long now = System.currentTimeMillis();
            pushCount = now == lastPushTime ? pushCount + 1 : 0;
            lastPushTime = now;
            for (int i = 7; i >= 0; i--) {
                // Firebase push keys share this eight-character time prefix but follow it with
                // twelve random characters, not a counter and eight.
                key.append(PUSH_CHARS.charAt((int) (now >>> (6 * i)) & 63));
            }
            for (int i = 3; i >= 0; i--) {
                key.append(PUSH_CHARS.charAt((pushCount >>> (6 * i)) & 63));
            }
        }
        Random random = new Random();
        for (int i = 0; i < 8; i++) {
            key.append(PUSH_CHARS.charAt(random.nextInt(64)));
        }
        return child(key.toString());
    }

    public Task<Void> setValue(Object value) {
        // Gson writes the object's fields, private ones too, under their Java names; Firebase's
        // mapper writes public getters and fields and honours its annotations.
        return write("PUT", gson.toJson(value));
    }

    public Task<Void> removeValue() {
        return write("DELETE", null);
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        FirebaseDatabase.background(() -> {
            try {
                DataSnapshot snapshot = new DataSnapshot(path.isEmpty() ? null : path.substring(path.lastIndexOf('/') + 1), read());
                FirebaseDatabase.onMain(() -> listener.onDataChange(snapshot));
            } catch (Exception e) {
                FirebaseDatabase.onMain(() -> listener.onCancelled(new DatabaseError(e.toString())));
            }
        });
    }

    /** Delivers the children there are now, then those added, changed or removed later, until removeEventListener. */
    public ChildEventListener addChildEventListener(ChildEventListener listener) {
        synchronized (watches) {
            watches.put(listener, new Watch(this));
            readNow = true;
            watches.notifyAll();
            if (!polling) {
                polling = true;
                FirebaseDatabase.background(DatabaseReference::poll);
            }
        }
        return listener;
    }

    public void removeEventListener(ChildEventListener listener) {
        synchronized (watches) {
            watches.remove(listener);
        }
    }

    /**
     * Listeners hear of this write only once a later read finds it on the server, whereas the
     * Firebase client raises local events at once.
     */
    private Task<Void> write(String method, String json) {
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        FirebaseDatabase.background(() -> {
            try {
                FirebaseDatabase.request(method, url(), json);
                source.setResult(null);
            } catch (Exception e) {
                source.setException(e);
            }
            synchronized (watches) {
                readNow = true;
                watches.notifyAll();
            }
        });
        return source.getTask();
    }

    JsonElement read() throws IOException {
        return new JsonParser().parse(FirebaseDatabase.request("GET", url(), null));
    }

    private String url() throws IOException {
        StringBuilder url = new StringBuilder(database.url);
        for (String segment : path.split("/")) {
            url.append(URLEncoder.encode(segment, "UTF-8").replace("+", "%20")).append('/');
        }
        return url.substring(0, url.length() - 1) + ".json";
    }

    private static void poll() {
        while (true) {
            List<Map.Entry<ChildEventListener, Watch>> current;
            synchronized (watches) {
                if (!readNow) {
                    try {
                        watches.wait(POLL_MILLIS);
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }
                }
                readNow = false;
                // The listeners of an application that has ended are gone with it.
                Object app = FirebaseDatabase.application();
                watches.values().removeIf(watch -> watch.app != app);
                if (watches.isEmpty()) {
                    polling = false;
                    return;
                }
                current = new ArrayList<>(watches.entrySet());
            }
            for (Map.Entry<ChildEventListener, Watch> entry : current) {
                entry.getValue().check(entry.getKey());
            }
        }
    }

    /** What one child listener has been told so far about its node. */
    private static class Watch {
        private final DatabaseReference reference;
        private final Object app = FirebaseDatabase.application();
        private Map<String, JsonElement> known = new HashMap<>();

        Watch(DatabaseReference reference) {
            this.reference = reference;
        }

        void check(ChildEventListener listener) {
            Map<String, JsonElement> now;
            try {
                now = DataSnapshot.children(reference.read());
            } catch (Exception e) {
                return; // unreachable now: read again at the next poll, as the real client waits for its connection
            }
            Map<String, JsonElement> before = known;
            known = now;
            String previous = null;
            for (Map.Entry<String, JsonElement> child : now.entrySet()) {
                DataSnapshot snapshot = new DataSnapshot(child.getKey(), child.getValue());
                JsonElement old = before.get(child.getKey());
                String previousKey = previous;
                if (old == null) {
                    deliver(listener, () -> listener.onChildAdded(snapshot, previousKey));
                } else if (!old.equals(child.getValue())) {
                    deliver(listener, () -> listener.onChildChanged(snapshot, previousKey));
                }
                previous = child.getKey();
            }
            for (Map.Entry<String, JsonElement> child : before.entrySet()) {
                if (!now.containsKey(child.getKey())) {
                    DataSnapshot snapshot = new DataSnapshot(child.getKey(), child.getValue());
                    deliver(listener, () -> listener.onChildRemoved(snapshot));
                }
            }
        }

        private void deliver(ChildEventListener listener, Runnable call) {
            FirebaseDatabase.onMain(() -> {
                boolean listening;
                synchronized (watches) {
                    listening = watches.get(listener) == this;
                }
                if (listening) {
                    call.run();
                }
            });
        }
    }
}
