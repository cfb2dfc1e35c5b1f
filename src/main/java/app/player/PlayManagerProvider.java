package app.player;

/**
 * Hands out one shared PlayManager, created when Holder is first loaded.
 */
public class PlayManagerProvider {
    public static PlayManager getInstance(){
        return Holder.instance;
    }

   public static class Holder{
        public static PlayManager instance = new PlayManager();
    }
}
