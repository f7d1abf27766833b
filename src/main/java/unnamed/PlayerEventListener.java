/*
 * Reacts to media player events on behalf of a MusicPlayer. A stop starts any pending track and
 * clears the pending slot to -1. An error or lost device clears the current track. End of media
 * uses up one loop, then either clears the track at 0 or restarts the current player. Any
 * exception raised while handling is swallowed.
 */
package unnamed;

import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;

final class PlayerEventListener implements PlayerListener
{
    // Attribute declarations
    private final MusicPlayer manager;

    PlayerEventListener(MusicPlayer mm)
    {
        this.manager = mm;
    }

    public final void playerUpdate(Player player, String event, Object obj)
    {
        try
        {
            // Events are compared by reference with the PlayerListener constants.
            if (event == PlayerListener.STOPPED)
            {
                if (MusicPlayer.getPendingTrack(manager) >= 0)
                {
                    MusicPlayer.playTrack(manager, MusicPlayer.getPendingTrack(manager));
                    MusicPlayer.clearPendingTrack(manager, -1);
                }
            }
            else if (event == PlayerListener.ERROR || event == PlayerListener.DEVICE_UNAVAILABLE)
            {
                MusicPlayer.clearCurrentTrack(manager, -1);
            }
            else if (event == PlayerListener.END_OF_MEDIA)
            {
                MusicPlayer.decrementLoops(manager);
                if (MusicPlayer.getRemainingLoops(manager) == 0)
                    MusicPlayer.clearCurrentTrack(manager, -1);
                else
                    MusicPlayer.getCurrentPlayer(manager).start();
            }
        }
        catch (Exception e)
        {
            // Playback errors are ignored
        }
    }
}
