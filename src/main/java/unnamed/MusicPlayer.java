package unnamed;

import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;

import zlib.ui.GameCanvas;

public final class MusicPlayer {

    /** Resource paths of the music tracks */
    private static final String[] trackPaths = {
        "/data/t.mid",
        "/data/1.mid",
        "/data/2.mid",
        "/data/3.mid",
        "/data/4.mid",
        "/data/5.mid",
        "/logo/sound1.mp3"
    };

    /** Player instances for each track */
    private final Player[] players = new Player[trackPaths.length];

    /** Active Player instance */
    private Player currentPlayer;

    /** Next track to play after stop */
    private int pendingTrack = -1;

    /** Currently playing track index */
    private int currentTrack = -1;

    /** Loop count handed to the next started track */
    private int nextLoopCount = -1;

    /** Remaining loops for current track */
    private int remainingLoops;

    /** Singleton instance */
    private static MusicPlayer instance;

    /**
     * One listener is shared by every player, so its callbacks all go to this instance.
     */
    private final PlayerListener listener = new PlayerEventListener(this);

    private MusicPlayer() {
    }

    /**
     * Load and prepare a track.
     * Track 6 is MP3, the others are MIDI.
     */
    public final void loadTrack(int index) {
        System.out.println("aaa");
        // An index out of range, or a track that is already loaded, is ignored, so each Player is
        // created at most once.
        if (index < 0 || index >= trackPaths.length || players[index] != null) {
            return;
        }
        System.out.println("bbb");
        String path = trackPaths[index];
        Player player = null;

        try {
            InputStream is = getClass().getResourceAsStream(path);
            if (index == 6) {
                // Only index 6 is treated as MP3. Its path must stay in that slot of trackPaths.
                player = Manager.createPlayer(is, "audio/mpeg");
            } else {
                player = Manager.createPlayer(is, "audio/midi");
            }
            // If createPlayer throws, the slot stays null and the next play() tries to load it
            // again.
            players[index] = player;
            player.addPlayerListener(listener);
        } catch (Exception e) {
            // leave the track unloaded
        }
    }

    /** Reset the loop count for the next track */
    public final void setLoopCount(int track) {
        // The argument is ignored. The value always resets to -1, which startTrack then copies
        // into remainingLoops.
        nextLoopCount = -1;
    }

    /** Stop playback of current track */
    public final void stopPlayback() {
        if (currentTrack < 0) {
            return;
        }
        // currentTrack is cleared before stop(), so a failed stop is never treated as still
        // playing, and a queued track that the stop event starts keeps its mark.
        currentTrack = -1;
        try {
            currentPlayer.stop();
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * Play a specific track. If another is active, stop it first and queue this.
     */
    public final void play(int track) {
        // Nothing is played while the canvas is paused, and the request is not queued.
        if (GameCanvas.paused) {
            return;
        }
        if (currentTrack == track) {
            System.out.println(currentPlayer.getState());
            return;
        }
        if (players[track] == null) {
            loadTrack(track);
        }
        // A track that could not be loaded is not played.
        if (players[track] == null) {
            return;
        }
        if (currentTrack >= 0) {
            // The new track is only queued here. The listener reads pendingTrack once the stop
            // completes and starts it, so play() must not start it directly.
            pendingTrack = track;
            stopPlayback();
        } else {
            try {
                startTrack(track);
            } catch (MediaException e) {
                e.printStackTrace();
            }
        }
    }

    /** Release all Player instances */
    public final void close() {
        for (int i = players.length; i > 0;) {
            i--;
            try {
                // Slots that were never loaded throw on close. That is swallowed, and the slot is
                // nulled anyway.
                players[i].close();
            } catch (Exception e) {
                // ignore
            } finally {
                players[i] = null;
            }
        }
        currentTrack = -1;
    }

    private void startTrack(int track) throws MediaException {
        currentTrack = track;
        currentPlayer = players[track];
        remainingLoops = nextLoopCount;
        // currentTrack is set before start(), so if start() throws the track still counts as
        // current.
        currentPlayer.start();
    }

    /** Runs on each paused frame: playback stops while the canvas is paused. */
    public final void update() {
        if (GameCanvas.paused) {
            stopPlayback();
        }
    }

    public final int getCurrentTrack() {
        return currentTrack;
    }

    /** Get the singleton instance */
    public static MusicPlayer getInstance() {
        // Created lazily without synchronization, so the first call must come from one thread.
        if (instance == null) {
            instance = new MusicPlayer();
        }
        return instance;
    }

    // helper to access private fields in listener
    static int getPendingTrack(MusicPlayer pc) {
        return pc.pendingTrack;
    }

    static void playTrack(MusicPlayer pc, int track) throws MediaException {
        pc.startTrack(track);
    }

    static int clearPendingTrack(MusicPlayer pc, int value) {
        return pc.pendingTrack = -1;
    }

    static int clearCurrentTrack(MusicPlayer pc, int value) {
        return pc.currentTrack = -1;
    }

    static int decrementLoops(MusicPlayer pc) {
        return pc.remainingLoops--;
    }

    static int getRemainingLoops(MusicPlayer pc) {
        return pc.remainingLoops;
    }

    static Player getCurrentPlayer(MusicPlayer pc) {
        return pc.currentPlayer;
    }
}
