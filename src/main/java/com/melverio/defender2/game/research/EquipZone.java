/*
 * Runs the research screen's equipment bar: one bow slot, three magic slots and, for each magic
 * slot, a column of three choices. reset loads the locks, the equipped images and _pressID from
 * ItemParam. Touching a magic slot toggles it as the open one, and draw shows only the open slot's
 * column. Choosing an unlocked entry in that column equips it, stores the choice in ItemParam and
 * Save, and closes the column. Touching the bow slot passes a touch at fixed scene coordinates to
 * the Research screen.
 */
package com.melverio.defender2.game.research;

import android.view.MotionEvent;

import com.melverio.defender.GLTextures;
import com.melverio.defender.Game;
import com.melverio.defender.Save;
import com.melverio.defender.Sounds;
import com.melverio.defender2.data.ItemParam;
import com.melverio.defender2.game.Research;
import com.melverio.defender2.sprite.Scene;

import javax.microedition.khronos.opengles.GL10;

public class EquipZone {

    private Research _re;

    private EquipButton[] _magic;
    
    private EquipButton _bow;
    
    private EquipButton[] _fire;
    
    private EquipButton[] _ice;
    
    private EquipButton[] _light;
    
    private EquipButton[][] _magicList;
    
    /**
     * Index 0..2 of the magic slot that is open or was last opened. Opening a slot releases the
     * previous one, so at most one slot is pressed at a time.
     */
    private int _pressID;
    

    public EquipZone(GLTextures textures, Research re) {
        _re = re;
        _bow = new EquipButton(textures, 0, 150, 412);
        
        // These use the bow-slot constructor, so their first images come from bowList at 0, 3 and
        // 6 until reset calls equipMagic on them.
        _magic = new EquipButton[] {
                new EquipButton(textures, 0, 215, 412),
                new EquipButton(textures, 3, 280, 412),
                new EquipButton(textures, 6, 345, 412)
                };
        
        // Each column holds one type's three levels, stacked upward by decreasing y. Their levels
        // line up with the magicList ranges 0..2, 3..5 and 6..8.
        _fire = new EquipButton[] {
                new EquipButton(textures, 0, 205, 332, false),
                new EquipButton(textures, 1, 205, 247, false),
                new EquipButton(textures, 2, 205, 162, false)
                };
        
        _ice = new EquipButton[] {
                new EquipButton(textures, 3, 270, 332, false),
                new EquipButton(textures, 4, 270, 247, false),
                new EquipButton(textures, 5, 270, 162, false)
                };
        _light = new EquipButton[] {
                new EquipButton(textures, 6, 335, 332, false),
                new EquipButton(textures, 7, 335, 247, false),
                new EquipButton(textures, 8, 335, 162, false)
                };
        
        // Rows follow the order of _magic, so _magicList[_pressID] is always the column belonging
        // to the open slot.
        _magicList = new EquipButton[][]{ _fire, _ice, _light};

        _bow.setScale(0.75f);
        for (int i = 0; i < 3; i++) {
            _magic[i].setScale(0.75f);
        }
    }   

    public void draw(GL10 gl){
        _bow.draw(gl);
        for(int i= 0; i < 3; i++){
            _magic[i].draw(gl);
        }
        // The open column is drawn last, so it appears on top of the bar.
        if(_magic[_pressID].isPressed()){
            for(int i= 0; i < 3; i++){
                _magicList[_pressID][i].draw(gl);
            }
        }
    }
    
    public void equipBow(int level){
        _bow.equipBow(level);
    }
    
    public void equipMagic(int index, int level){
        // For example, index 1 with level 2 selects magicList[1*3 + 2], which is magicList[5].
        _magic[index].equipMagic( index * 3, level);
    }
    
    public void reset(){
        for(int i= 0; i < 3; i++){
            // Every slot and column entry is locked and closed first. The equip calls below unlock
            // slots again, and resetMagicLock unlocks the entries that have been obtained.
            _magic[i].setLock(true);
            _magic[i].release();
            
            _fire[i].setLock(true);
            _ice[i].setLock(true);
            _light[i].setLock(true);
        }   
        _pressID = 0;
        
        // items 24..27: equipped bow, fire, ice and light magic
        _bow.equipBow(ItemParam.getLevel(ItemParam.BOW_EQUIP));
        
        // The first slot is always equipped, while the second and third keep their lock when their
        // stored level is negative.
        int level = ItemParam.getLevel(ItemParam.MAGIC1_EQUIP);
        _magic[0].equipMagic(EquipButton.FIRE, level);
        level = ItemParam.getLevel(ItemParam.MAGIC2_EQUIP);
        if(level >= 0){
            _magic[1].equipMagic(EquipButton.ICE, level);
        }
        level = ItemParam.getLevel(ItemParam.MAGIC3_EQUIP);
        if(level >= 0){
            _magic[2].equipMagic(EquipButton.LIGHT, level);
        }
        resetMagicLock();
    }
    
    /**
     * This only clears locks and never sets them, so calling it on its own can unlock newly
     * obtained entries without touching others.
     */
    public void resetMagicLock(){
        for(int i= 0; i < 3; i++){
            if(ItemParam.getLevel(ItemParam.FIRE_1 + i) > 0){
                _fire[i].setLock(false);
            }  
            if(ItemParam.getLevel(ItemParam.ICE_1 + i) > 0){
                _ice[i].setLock(false);
            }
            if(ItemParam.getLevel(ItemParam.LIGHT_1 + i) > 0){
                _light[i].setLock(false);
            }
            
        }
    }
    
    /**
     * Only ACTION_DOWN is handled. The order of checks is magic slots, then the bow slot, then the
     * open column. It returns true whenever the touch hits the bar or a column is open.
     */
    public boolean touch(MotionEvent event, float x, float y, float px, float py) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            for(int i= 0; i < 3; i++){
                if (_magic[i].contains(x, y)) {
                    
                    // Tapping the open slot closes it, and tapping another slot moves the open
                    // column to that slot.
                    if(_magic[i].isPressed()){
                        _magic[i].release();
                    }else{
                        _magic[_pressID].release();
                        _magic[i].press();
                        _pressID = i;
                    }
                    return true;
                }
            }
            if(_bow.contains(x, y)){
                // The forwarded event carries the fixed point 20,140 mapped through Scene, not the
                // actual touch position.
                _re.touch(event, Scene.getX(20), Scene.getY(140), 0, 0);
                return true;
            }
            if(_magic[_pressID].isPressed()){
                for(int i= 0; i < 3; i++){
                    if(_magicList[_pressID][i].contains(x, y)){
                        if(!_magicList[_pressID][i].isLocked()){
                            // Choosing entry i shows magicList[_pressID*3 + i], then records i in
                            // ItemParam and under the save key "equipMagic" followed by the slot
                            // index.
                            _magic[_pressID].equipMagic(_pressID * 3, i);
                            _magic[_pressID].release();
                            ItemParam.initLevel(ItemParam.MAGIC1_EQUIP + _pressID, i);
                            Save.saveData("equipMagic" + _pressID , i);
                            Game.sound.playSound(Sounds.BUTTON_CLICK);
                            return true;
                        }
                    }
                }
                // Any other touch while a column is open, including one on a locked entry, just
                // closes the column and is consumed.
                _magic[_pressID].release();
                return true;
            }
        }
        return false;

    }
}
