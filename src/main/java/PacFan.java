/**
 * Handles a collision between the player (s1) and a ghost (s2), always returning an empty string.
 * A dead player is ignored, a NORMAL ghost kills the player and eyes are ignored. Any other ghost
 * state is eaten: a sound plays, the doubling bonus is scored and the ghost returns home.
 */
public class PacFan extends SpriteCollision {

    public PacFan(String id1,String id2) {
        super(id1,id2,false);
    }

    public String action(Sprite s1,Sprite s2){
        Pacman p = (Pacman)s1;
        phantom f = (phantom)s2;
        PacCanvas c = p.c;
        
        if (p.mort) return ("");
        switch (f.id) {
        case phantom.NORMAL: {
            p.meurt();
            break;
        }
        case phantom.OEIL:  break;
        default      : {
            c.sp.playExclusive("eatghost", 20, true);
            c.getGameListener().modifyScore(c.getBonus());
            f.retourneGrotte();
        }
        }
            
        return("");
    }
}
