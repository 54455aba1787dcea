package sk.minotra.zombiechase;

import javax.microedition.lcdui.Graphics;

import sk.minotra.zombiechase.fx.SoundManager;

/**
 * Weapon box lying at a world X position that the player picks up by walking over it; a picked box
 * is copied into the player's pickedItem.
 */
public class PickableItem {
	/**
	 * Image resource index.
	 */
	public static int imageIndex = 0;
	/**
	 * Position X.
	 */
	private int posX = 0;
	/**
	 * Image width.
	 */
	private int width =0;
	/** 
	 * Image height.
	 */
	private int height = 0;
	/**
	 * True if item was picked up.
	 */
	private boolean picked = false;
	/**
	 * Weapon type.
	 */
	private int type = 0;
	/**
	 * Weapon range type.
	 */
	private int rangeType = 0;
	/**
	 * Damage.
	 */
	private int damage = 0;
	/**
	 * Delay.
	 */
	private int delay = 0;
	/**
	 * Ammunition.
	 */
	int ammo = 0;
	/**
	 * True if meele weapon.
	 */
	boolean meele = false;
	/**
	 * True if item spawned.
	 */
	private boolean active = false;

	/**
	 * Constructor.
	 */
	public PickableItem() {
		picked = false;
		active = false;
	}

	/**
	 * Constructor.
	 * 
	 * @param weaponType int
	 * @param where int (position X)
	 */
	public PickableItem(int weaponType, int where) {
		// Unlike the no-arg constructor, this one spawns the item at once (active, not picked).
		this.createItem(weaponType, where);
	}

	/**
	 * Returns position X.
	 * 
	 * @return int
	 */
	public final int getPosX() {
		return posX;
	}

	/**
	 * Sets current image index.
	 * 
	 * @param index int
	 */
	public void setImageIdx(int index) {
		imageIndex = index;
	}

	/**
	 * Crates new item.
	 * 
	 * @param weaponType int (weapon type)
	 * @param where int (position X)
	 */
	public void createItem(int weaponType, int where) {
		this.type = weaponType;
		this.posX = where;
		this.picked = false;
		this.active = true;
		// Width and height are captured from the image selected at creation; paint and the bounds
		// methods read the current shared index instead.
		width = Resources.resImgsW[imageIndex];
		height = Resources.resImgsH[imageIndex];
		tr("created item at: " + where);
		// get ammo for this weapon
		ammo = WeaponsData.weaponsAmmo[weaponType];

		// An ammo entry of -1 in WeaponsData marks a melee weapon with no ammunition.
		if (ammo == -1) {
			meele = true;
		} else {
			meele = false;
		}
	}

	/**
	 * Returns true if this is meele weapon.
	 * 
	 * @return boolean
	 */
	public boolean isMeele() {
		return meele;
	}

	/**
	 * Reduces ammo.
	 * 
	 * @param val int
	 */
	public void reduceAmmo(int val) {
		ammo -= val;
		ScreenGame.getInstance().refreshHudAmmo();
	}

	/**
	 * Sets this item picked.
	 */
	public void pick() {
		// Keeps the item active so isPicked, not isActive, separates a picked box from an
		// unspawned one.
		active = true;
		picked = true;
	}

	/**
	 * Returns true if item was picked up.
	 * 
	 * @return boolean
	 */
	public boolean isPicked() {
		return picked;
	}

	/**
	 * Returns true if item is active.
	 * 
	 * @return boolean
	 */
	public boolean isActive() {
		return active;
	}

	/**
	 * Returns weapon type.
	 * 
	 * @return int
	 */
	public int getType() {
		return type;
	}

	/**
	 * Returns weapon range type.
	 * 
	 * @return int
	 */
	public int getRangeType() {
		return rangeType;
	}

	/**
	 * Returns weapon damage.
	 * 
	 * @return int
	 */
	public int getDamage() {
		// Rolls a fresh random value between the low and high bounds on every call, so two calls
		// for one hit can differ.
		damage = Common.getRandomUIntInRange(
				WeaponsData.weaponsDamageLow[type],
				WeaponsData.weaponsDamageHigh[type]);

		return damage;
	}

	/**
	 * Returns weapon ammunition count.
	 * 
	 * @return int
	 */
	public int getAmmo() {
		return ammo;
	}

	/**
	 * Sets weapon ammunition count.
	 * 
	 * @param val int
	 */
	public void setAmmo(int val) {
		ammo = val;
	}

	/**
	 * Returns weapon range.
	 * 
	 * @return int
	 */
	public int getRange() {
		return WeaponsData.weaponsRange[type];
	}

	/**
	 * Returns weapon delay.
	 * 
	 * @return int
	 */
	public int getDelay() {
		return delay;
	}

	/**
	 * Painting.
	 * 
	 * @param g Graphics
	 */
	public void paint(Graphics g) {
		if (active && !picked) {
			// Centred on posX and shifted by the scroll. Vertically the image's bottom sits a
			// quarter of its height below mainPosY: for height 40 the top is at mainPosY - 30.
			g.drawImage(Resources.resImgs[imageIndex], posX
					- (Resources.resImgsW[imageIndex] >> 1)
					- ScreenGame.getInstance().scrollX, MainCanvas.mainPosY
					- Resources.resImgsH[imageIndex]
					+ (Resources.resImgsH[imageIndex] >> 2), 0);
		}
	}

	/**
	 * Returns image left position.
	 * 
	 * @return int
	 */
	public int getLeft() {
		return posX - (Resources.resImgsW[imageIndex] >> 1);
	}

	/**
	 * Returns image right position.
	 * 
	 * @return int
	 */
	public int getRight() {
		return posX + (Resources.resImgsW[imageIndex] >> 1);
	}

	/**
	 * Returns true if item is on screen, and is not picked yet.
	 * 
	 * @return boolean
	 */
	public boolean isOnScreen() {
		// True when any part of the image overlaps the screen width after scrolling, not only when
		// it is fully visible.
		return (active && !picked && getRight() - ScreenGame.getInstance().scrollX > 0
				&& getLeft() - ScreenGame.getInstance().scrollX < MainCanvas.WIDTH);
	}

	/**
	 * Updates picking.
	 */
	public void update() {
		// No pickup while the player jumps, so jumping over a box leaves it in place.
		if (active && !picked && !ScreenGame.getInstance().player.isJumping()) {
			// Strict bounds: the player's X must lie inside the half-width on either side of posX,
			// not on its edge.
			if (ScreenGame.getInstance().player.posX > (posX - (Resources.resImgsW[imageIndex] >> 1))
					&& ScreenGame.getInstance().player.posX < (posX + (Resources.resImgsW[imageIndex] >> 1))) {

				pick();
				// The player gets a new item built from type and posX, so its ammo starts fresh
				// from WeaponsData and is separate from this box.
				ScreenGame.getInstance().player.pickedItem = new PickableItem(
						type, posX);
				ScreenGame.getInstance().player.setRunAnim();
				// Picking a box always spawns the next one elsewhere, so one box is available at a
				// time.
				ScreenGame.getInstance().createWeaponBoxOnRandomPos();
				SoundManager.playSfx("zbran"
						+ (Common.getRandomUInt(2) + 1) + ".wav");
			}
		}
	}

	/**
	 * For debugging.
	 * 
	 * @param ln String message
	 */
	private void tr(String ln) {
		System.out.println(ln);
	}
}
