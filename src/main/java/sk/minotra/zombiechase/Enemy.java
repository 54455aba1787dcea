/*
 * Models one zombie: it walks toward the shared player or toward a second target, attacks through
 * one-shot sprite animations, takes weapon hits with knockback, and dies. Per-type stats live in
 * the static enemyData table, which each constructor rebuilds so that speeds follow
 * MainCanvas.WIDTH. Movement accumulates in the fixed-point posXshifted (16 units per pixel), and
 * recalcPos turns it into posX. Each frame update moves the enemy, picks what to attack and calls
 * fire, but the hit itself lands in endOfSpriteAnimation; after that an attack-delay Timer blocks
 * new player attacks until fireTimer clears it. bodyDamageVariation selects the column of
 * animations for every phase, so damage changes how walking, attacking and dying look.
 */
package sk.minotra.zombiechase;

import javax.microedition.lcdui.Graphics;

import sk.minotra.zombiechase.animations.MPlayer;
import sk.minotra.zombiechase.animations.MSpriteData;
import sk.minotra.zombiechase.fx.SoundManager;

public class Enemy extends AnimatedObject implements TimerDelegate
{
	public static final int STATE_RUN = 0;
	public static final int STATE_FIRING = 1;
	public static final int STATE_DYING = 2;

	public static final int ENEMY_TYPE_MOZOG = 0;
	public static final int ENEMY_TYPE_ZENA = 1;
	public static final int ENEMY_TYPE_INDIAN = 2;
	public static final int ENEMY_TYPE_FARMAR = 3;
	public static final int ENEMY_TYPE_FARAR = 4;
	
	/**
	 * PHASE_RUN, PHASE_FIRE and PHASE_DIE index the rows of animations; PHASE_STAND has no row,
	 * and standing reuses the run row with its frame frozen.
	 */
	public static final int PHASE_RUN = 0;
	public static final int PHASE_FIRE = 1;
	public static final int PHASE_DIE = 2;
	public static final int PHASE_STAND = 3;
	
	/**
	 * Sprite animation ids: each phase has five consecutive ids, one per body damage variation.
	 */
	public static final int ANIMATION_CHODZA_1 = 0;
	public static final int ANIMATION_CHODZA_2 = 1;
	public static final int ANIMATION_CHODZA_3 = 2;
	public static final int ANIMATION_CHODZA_4 = 3;
	public static final int ANIMATION_CHODZA_5 = 4;
	
	public static final int ANIMATION_UTOK_1 = 5;
	public static final int ANIMATION_UTOK_2 = 6;
	public static final int ANIMATION_UTOK_3 = 7;
	public static final int ANIMATION_UTOK_4 = 8;
	public static final int ANIMATION_UTOK_5 = 9;
	
	public static final int ANIMATION_PAD_1 = 10;
	public static final int ANIMATION_PAD_2 = 11;
	public static final int ANIMATION_PAD_3 = 12;
	public static final int ANIMATION_PAD_4 = 13;
	public static final int ANIMATION_PAD_5 = 14;
	
	private int state = STATE_RUN;
	public int type = ENEMY_TYPE_MOZOG;
	/**
	 * Walking speeds per type, in posXshifted units per step; every constructor overwrites them
	 * from the screen width.
	 */
	public static int ENEMY1_SPEED = 20;
	public static int ENEMY2_SPEED = 30;
	public static int ENEMY3_SPEED = 40;
	public static int ENEMY4_SPEED = 15;
	public static int ENEMY5_SPEED = 20;
	
	/**
	 * This enemy's copy of its type's speed, added to or taken from posXshifted on each step and
	 * used as the base of knockback.
	 */
	int speed = 20;
	
	/**
	 * posX is the world x in pixels, while displayX is the screen x that paint derives from it.
	 */
	public int posX = 0;
	public int posY = 0;
	public int displayX = -50;
	public int displayY = 0;
	/**
	 * posXshifted holds posX times 16, so a speed below 16 still moves the enemy a fraction of a
	 * pixel per step; for example, speed 14 needs 8 steps (112 units) to advance 7 pixels.
	 */
	public int posXshifted = 0;
	private int posYshifted = 0;
	
	/**
	 * heal caps life at the type's starting value, and takeDamage kills the enemy once life
	 * reaches zero or below.
	 */
	public int life = 100;
	public boolean alive = true;
	
	private int mainSpriteW = 10;
	private int mainSpriteH = 30;
	
	public static final int ENEMY1_LIFE = 95;
	public static final int ENEMY2_LIFE = 75;
	public static final int ENEMY3_LIFE = 85;
	public static final int ENEMY4_LIFE = 130;
	public static final int ENEMY5_LIFE = 65;
	
	public static int ENEMY1_ATTACKING_DAMAGE = 5;
	public static int ENEMY2_ATTACKING_DAMAGE = 6;
	public static int ENEMY3_ATTACKING_DAMAGE = 5;
	public static int ENEMY4_ATTACKING_DAMAGE = 12;
	public static int ENEMY5_ATTACKING_DAMAGE = 20;
	
	/**
	 * Wait after hitting the player before the player can be attacked again; it is passed straight
	 * to Timer.
	 */
	public static final int ENEMY1_ATTACKING_DELAY = 2000;
	public static final int ENEMY2_ATTACKING_DELAY = 2000;
	public static final int ENEMY3_ATTACKING_DELAY = 1000;
	public static final int ENEMY4_ATTACKING_DELAY = 3000;
	public static final int ENEMY5_ATTACKING_DELAY = 6000;
	
	/**
	 * Maximum pixel distance between posX and a target for inRange to accept it.
	 */
	public static int ENEMY1_ATTACKING_RANGE = 40;
	public static int ENEMY2_ATTACKING_RANGE = 40;
	public static int ENEMY3_ATTACKING_RANGE = 40;
	public static int ENEMY4_ATTACKING_RANGE = 40;
	public static int ENEMY5_ATTACKING_RANGE = 40;
	
	/**
	 * Column indexes into each row of enemyData.
	 */
	public static final int IDX_SPEED = 0;
	public static final int IDX_LIFE = 1;
	public static final int IDX_ATTACK_DELAY = 2;
	public static final int IDX_ATTACK_RANGE = 3;
	public static final int IDX_ATTACK_DAMAGE = 4;

	int animationPhase = PHASE_RUN;
	public static final int[][] animations = {{ANIMATION_CHODZA_1,ANIMATION_CHODZA_2,ANIMATION_CHODZA_3,ANIMATION_CHODZA_4,ANIMATION_CHODZA_5},{ANIMATION_UTOK_1,ANIMATION_UTOK_2,ANIMATION_UTOK_3,ANIMATION_UTOK_4,ANIMATION_UTOK_5},{ANIMATION_PAD_1,ANIMATION_PAD_2,ANIMATION_PAD_3,ANIMATION_PAD_4,ANIMATION_PAD_5}};
	
	/**
	 * Column of animations used for all phases, so it must stay in 0..4; every entry of
	 * weaponDamageBodyVariation meets that.
	 */
	int bodyDamageVariation = 0;
	/**
	 * Once true, further hits no longer change the variation.
	 */
	private boolean bodyDamageTaken = false;
	/**
	 * While true, update stops advancing the animation.
	 */
	private boolean standing = false;
	
	/**
	 * Rows are indexed by the hitting weapon's type, so that type must be below 9; each row lists
	 * the variations a hit from that weapon may pick.
	 */
	public static final int[][] weaponDamageBodyVariation = {{0,3,1}, {0,3,1}, {0,3,1},{0,3,1} ,{0,2,4}, {0,2}, {0,2,4}, {0,3,1},{0,4}};
	/**
	 * Blood animation choices per weapon type, indexed the same way as weaponDamageBodyVariation.
	 */
	public static final int[][] weaponDamageBloodAnimation = {{1,2,3}, {1,2,3}, {1,2,3},{0,1} ,{0,2,3,4}, {0,1}, {0,2,3,4}, {0,1},{0,2,3}};
	/**
	 * Decides what the next finished attack animation hits: the player when true, the level
	 * object's specialDataObjectLife when false.
	 */
	boolean attackingOnPlayer = true;
	/**
	 * Push distance in posXshifted units, computed fresh on each surviving hit.
	 */
	private int knockBack = 0;
	
	boolean bloodOnFloor = false;
	
	/**
	 * One row per enemy type, with columns named by the IDX_ constants.
	 */
	public static int[][] enemyData = { 
										{ENEMY1_SPEED,ENEMY1_LIFE,ENEMY1_ATTACKING_DELAY,ENEMY1_ATTACKING_RANGE,ENEMY1_ATTACKING_DAMAGE},
										{ENEMY2_SPEED,ENEMY2_LIFE,ENEMY2_ATTACKING_DELAY,ENEMY2_ATTACKING_RANGE,ENEMY2_ATTACKING_DAMAGE},
										{ENEMY3_SPEED,ENEMY3_LIFE,ENEMY3_ATTACKING_DELAY,ENEMY3_ATTACKING_RANGE,ENEMY3_ATTACKING_DAMAGE},
										{ENEMY4_SPEED,ENEMY4_LIFE,ENEMY4_ATTACKING_DELAY,ENEMY4_ATTACKING_RANGE,ENEMY4_ATTACKING_DAMAGE},
										{ENEMY5_SPEED,ENEMY5_LIFE,ENEMY5_ATTACKING_DELAY,ENEMY5_ATTACKING_RANGE,ENEMY5_ATTACKING_DAMAGE}
	};
	
	/**
	 * Static, so every enemy chases the player passed to the most recent constructor.
	 */
	private static Player target = null;
	
	/**
	 * lastAnimation is the animation to restore when a one-shot animation ends; onceAnimating
	 * marks such an animation as playing, and allowWalk blocks movement meanwhile.
	 */
	private int lastAnimation = -1;
	private boolean onceAnimating = false;
	private boolean allowWalk = true;
	/**
	 * Non-null while the enemy must wait before attacking the player again.
	 */
	private Timer attackDelayTimer;
	
	/**
	 * Rebuilds enemyData from the current static constants, so new ENEMY*_ values take effect, and
	 * anything written directly into the old table is dropped.
	 */
	public static void resetStaticData()
	{
		enemyData = null;
		enemyData = new int[][]{ 
				{ENEMY1_SPEED,ENEMY1_LIFE,ENEMY1_ATTACKING_DELAY,ENEMY1_ATTACKING_RANGE,ENEMY1_ATTACKING_DAMAGE},
				{ENEMY2_SPEED,ENEMY2_LIFE,ENEMY2_ATTACKING_DELAY,ENEMY2_ATTACKING_RANGE,ENEMY2_ATTACKING_DAMAGE},
				{ENEMY3_SPEED,ENEMY3_LIFE,ENEMY3_ATTACKING_DELAY,ENEMY3_ATTACKING_RANGE,ENEMY3_ATTACKING_DAMAGE},
				{ENEMY4_SPEED,ENEMY4_LIFE,ENEMY4_ATTACKING_DELAY,ENEMY4_ATTACKING_RANGE,ENEMY4_ATTACKING_DAMAGE},
				{ENEMY5_SPEED,ENEMY5_LIFE,ENEMY5_ATTACKING_DELAY,ENEMY5_ATTACKING_RANGE,ENEMY5_ATTACKING_DAMAGE}
	};
	}
	
	public  Enemy(MSpriteData spriteData, int type, Player target)
	{
		super(spriteData);

		this.type = type;
		// Overwrites the shared target for all enemies.
		Enemy.target = target;
		this.posY = MainCanvas.mainPosY;

		// Starts in variation 0; if the random damage below picks another variation, the first
		// moveLeft or moveRight sees the mismatch and switches the run animation.
		setRunAnim();
		
		// The life constants are final, so reading life before resetStaticData gives the same
		// value as reading it after.
		life = enemyData[type][IDX_LIFE]; 
		
		// speeds scale with the screen width
		ENEMY1_SPEED = MainCanvas.WIDTH/17;
		ENEMY2_SPEED = MainCanvas.WIDTH/13;
		ENEMY3_SPEED = MainCanvas.WIDTH/11;
		ENEMY4_SPEED = MainCanvas.WIDTH/21;
		ENEMY5_SPEED = MainCanvas.WIDTH/17;
		
		// Must run after the speed assignments and before speed is read, or this enemy
		// keeps the old speed.
		resetStaticData();

		speed = enemyData[type][IDX_SPEED]; 
		
		if(Common.getRandomUInt(100)<10) // 10% sanca na damage
		{
			// Picks a random weapon row, then a random entry from it; a result of 0 leaves
			// bodyDamageTaken false, so a later hit can still choose a variation.
			int randomItemType = Common.getRandomUInt(weaponDamageBodyVariation.length);
			bodyDamageVariation = weaponDamageBodyVariation[randomItemType][Common.getRandomUInt(weaponDamageBodyVariation[randomItemType].length)]; 
			bodyDamageTaken = true;
			if(bodyDamageVariation==0)
				bodyDamageTaken = false;
		}
	}
	
	/**
	 * Shows frame 0 of the run animation and freezes it. Setting animation to -1 makes the next
	 * moveLeft or moveRight call setRunAnim, which clears standing and resumes the animation.
	 */
	public void setStandAnim()
	{
		setAnimation(animations[PHASE_RUN][bodyDamageVariation]);
		animationPhase = PHASE_RUN;
		standing = true;
		animation = -1;
		getPlayer().setFrame(0);
	}
	
	public void setRunAnim()
	{
		standing = false;
		setAnimation(animations[PHASE_RUN][bodyDamageVariation]);
		animationPhase = PHASE_RUN;
	}
	public void setFireAnim()
	{
		standing = false;
		setAnimation(animations[PHASE_FIRE][bodyDamageVariation]);
		animationPhase = PHASE_FIRE;
	}
	/**
	 * Starts the die animation at frame 1 and plays a death sound picked with
	 * Common.getRandomUInt; ENEMY_TYPE_ZENA uses its own sound set.
	 */
	public void setDieAnim()
	{
		standing = false;
		setAnimation(animations[PHASE_DIE][bodyDamageVariation]);
		animationPhase = PHASE_DIE;
		getPlayer().setFrame(1);
		
		if(type == ENEMY_TYPE_ZENA)
		{
			SoundManager.playSfx("zombie-smrt-zena"+(Common.getRandomUInt(2)+1)+".wav");
		}
		else
			SoundManager.playSfx("zombie-smrt"+(Common.getRandomUInt(4)+1)+".wav");
	}
	/**
	 * Does nothing while allowWalk is false. Otherwise it subtracts speed in fixed-point units,
	 * faces left, restores the run animation if a different one or none is set, then refreshes
	 * posX.
	 */
	public void moveLeft()
	{
		if(allowWalk)
		{
			posXshifted-=speed;
			setDir(DIR_LEFT);
			if(animation != animations[PHASE_RUN][bodyDamageVariation])
			{
				setRunAnim();
			}
			
			recalcPos();
		}
	}
	
	/**
	 * Mirror of moveLeft, adding speed instead.
	 */
	public void moveRight()
	{
		if(allowWalk)
		{
			posXshifted+=speed;
			setDir(DIR_RIGHT);
			if(animation != animations[PHASE_RUN][bodyDamageVariation])
			{
				setRunAnim();
			}
			
			recalcPos();
		}
	}
	
	/**
	 * Called each frame with the x of a second target, or -1 to go only for the player.
	 */
	public void update(int targetX)
	{
		if(alive)
		{
			// The attack delay counts down only while the enemy is alive.
			if(attackDelayTimer!=null)
				attackDelayTimer.update();
		
		// farar ignores the level object and only goes for the player
		if(type == ENEMY_TYPE_FARAR)
			targetX = -1;
		
		// The enemy moves only while the player is out of attack range.
		if(!inRange(target.posX))
		{
			if(targetX==-1) // hlada hraca
			{
				if(posX>target.posX)
				{
					moveLeft();
				}
				else if(posX<target.posX)
				{
					moveRight();
				}
			}
			else  // ....alebo targetX
			{
				// With a second target the enemy still walks toward the player, but it stops when
				// that target is in range on the side it is heading to; a target behind it is
				// ignored. Example with range 40: posX 300, player at 100 and target at 270 puts
				// the target 30 away on the left, so the enemy stops; with the player at 500 it
				// walks right anyway.
				if(posX>targetX)
				{
					if(posX>target.posX)
					{
						if(!inRange(targetX))
						{
							moveLeft();
						}
					}
					else
					{
						if(!inRange(target.posX))
						{
							moveRight();
						}
					}
				}
				else
				{
					if(posX<target.posX)
					{
						if(!inRange(targetX))
						{
							moveRight();
						}
					}
					else
					{
						if(!inRange(target.posX))
						{
							moveLeft();
						}
					}
				}
				
			}
		}
		else
		{
			// Within range of the player it only turns to face them.
			if(posX>target.posX)	setDir(DIR_LEFT);
			else if(posX<target.posX)	setDir(DIR_RIGHT);
		}
		
		// A second target in range is attacked on every frame without checking attackDelayTimer.
		// The player is attacked only after the delay timer has cleared. fire() is ignored while
		// an attack animation plays, but attackingOnPlayer is still set, so it decides what that
		// playing attack hits.
		if(targetX != -1)
		{
			if(inRange(targetX))
			{
				//	fire
				fire();
				attackingOnPlayer = false;
			}
			else if(attackDelayTimer == null && inRange(target.posX))
			{
				//player
				fire();
				attackingOnPlayer = true;
			}
		}
		else if(attackDelayTimer == null && inRange(target.posX))
		{
			// fire
			fire();
			attackingOnPlayer = true;
		}
		
		// Standing freezes the animation; a dead enemy keeps updating so its die animation plays
		// out.
		if(!standing)
			updateAnimation();
		}
		else
			updateAnimation();
	}
	
	/**
	 * True when the horizontal distance is at most the type's range; with posX 100 and range 40, x
	 * from 60 through 140 is accepted.
	 */
	public boolean inRange(int targetX)
	{
		if(Math.abs(targetX - this.posX) <= enemyData[type][IDX_ATTACK_RANGE])
		{
			return true;
		}
		return false;
	}
	
	/**
	 * Updates posX only while alive, so a dead enemy's posX stays where it fell.
	 */
	private void recalcPos()
	{
		if(this.alive)
			this.posX = posXshifted>>4;
	}
	
	/**
	 * Sets the pixel position and the matching fixed-point values; it is ignored once the enemy is
	 * dead.
	 */
	public void setPosition(int x, int y)
	{
		if(alive)
		{
			posX = x; 
			posXshifted = posX<<4;
			posY = y;
			posYshifted = posY<<4;
		}
	}
	/**
	 * Height above posY, per type, at which the heal effect appears.
	 */
	public static final int healEffectYOffset[] = { 30,30,30,30,30};
	/**
	 * The effect appears even when life is already full; life is then capped at the type's
	 * starting life from enemyData.
	 */
	public void heal(int bonus)
	{
		life+=bonus;
		ScreenGame.getInstance().createImageEffect(posX, posY - healEffectYOffset[type]);
		if(life >= enemyData[type][IDX_LIFE])
			life = enemyData[type][IDX_LIFE];
	}
	
	/**
	 * Ignored when the enemy is dead. Clearing onceAnimating and lastAnimation cancels any attack
	 * in progress, so endOfSpriteAnimation no longer applies its damage, and the enemy may walk
	 * again.
	 */
	public void takeDamage(int damage, PickableItem withItem, int fromXpos)
	{
		if(alive)
		{
		allowWalk = true;
		onceAnimating = false;
		lastAnimation = -1;
		
		life -= damage;
		tr("zombie life: " + life);
		
		if(bodyDamageVariation==1 || bodyDamageVariation==4) // variation: death cut
		{
			// withoutHeadOffset holds 0 for every type, so both branches place the blood at posY -
			// 4; the animation is a random entry of the weapon's row.
			ScreenGame.getInstance().bm.createBlood(posX , posY - 4 + withoutHeadOffset[type], weaponDamageBloodAnimation[withItem.getType()][Common.getRandomUInt(weaponDamageBloodAnimation[withItem.getType()].length)], this);
		}	
		else
		{
			ScreenGame.getInstance().bm.createBlood(posX , posY - 4, weaponDamageBloodAnimation[withItem.getType()][Common.getRandomUInt(weaponDamageBloodAnimation[withItem.getType()].length)], this);
		}
		
		if(life <= 0) // you're dying normally
		{
			// The kill is credited to the weapon before the die animation starts.
			ScreenGame.getInstance().addKillWithItem(withItem);
			alive = false;
			setDieAnim();
		}
		else
		{
			// A hit picks a new variation from the weapon's row only while more than 50 life
			// remains and no variation has been set; it may pick 0.
			if(life > 50 && !bodyDamageTaken)
			{
				bodyDamageVariation = weaponDamageBodyVariation[withItem.getType()][Common.getRandomUInt(weaponDamageBodyVariation[withItem.getType()].length)];
				bodyDamageTaken = true;
			}
		
			// Restores the run animation, possibly in the new variation column.
			setRunAnim();

			// The base knockback is four steps; W_KAKTUS and W_RUMCAJS multiply it, W_PALICA and
			// W_SEKERA set it to three steps, W_KOLT adds eight steps (12 in total) and W_ROTACNAK
			// adds seven (11 in total).
			knockBack = speed*4;
			// Worked example with speed 14: the base is 56 units (3.5 px); W_KAKTUS gives 112,
			// W_RUMCAJS 280, W_PALICA and W_SEKERA 42, W_KOLT 168 and W_ROTACNAK 154.
			if(withItem.getType() == WeaponsData.W_KAKTUS)
			{
				knockBack *= 2;
				SoundManager.playSfx("zasah1.wav");
			}
			else if(withItem.getType() == WeaponsData.W_RUMCAJS)
			{
				knockBack *= 5;
				SoundManager.playSfx("zasah-kulovnice1.wav");
			}
			else if(withItem.getType() == WeaponsData.W_PALICA)
			{
				knockBack = speed*4*3/4;
				SoundManager.playSfx("zasah1.wav");
			}
			else if(withItem.getType() == WeaponsData.W_SEKERA)
			{
				knockBack = speed*4*3/4;
				SoundManager.playSfx("zasah1.wav");
			}
			else if(withItem.getType() == WeaponsData.W_KOLT)
			{
				knockBack += (speed*4)<<1;
				SoundManager.playSfx("zasah-pistole1.wav");
			}
			else if(withItem.getType() == WeaponsData.W_ROTACNAK)
			{
				knockBack += speed*4 + speed*4*3/4;
				SoundManager.playSfx("zasah-kulomet1.wav");
			}
			else if(withItem.getType() == WeaponsData.W_DVOJ_PISTOL)
			{
				SoundManager.playSfx("zasah-pistole1.wav");
			}
			else if(withItem.getType() == WeaponsData.W_MOLOTOV)
			{
				// no hit sound
			}
			else if(withItem.getType() == WeaponsData.W_PUSKA)
			{
				SoundManager.playSfx("zasah-puska"+(Common.getRandomUInt(2)+1)+".wav");
			}
			// Pushes the enemy away from the attacker's x; equal positions push it right.
			if(posX<fromXpos)
				posXshifted-=knockBack;
			else
				posXshifted+=knockBack;
			
			recalcPos();
			
		}
		}
	}
	
	public static final int withoutHeadOffset[] = {	0, 0, 0,0,0};
	
	/**
	 * Recomputes displayX from posX and the scroll offset. Blood already on the floor is drawn
	 * first so the sprite covers it; other blood is drawn over the sprite.
	 */
	public void paint(Graphics g)
	{
		bloodOnFloor = ScreenGame.getInstance().bm.isBloodOnFloor(this);
		
		displayX = posX-ScreenGame.getInstance().scrollX;

		if(bloodOnFloor)
			ScreenGame.getInstance().bm.paint(g,this);
		paintAnimation(g);
		if(!bloodOnFloor)
			ScreenGame.getInstance().bm.paint(g,this);
		
	}
	
	public void drawShadow(Graphics g)
	{
		if(alive)
		{
			// Uses the displayX from the last paint call. The shadow image depends on
			// Levels.currentPack and is centred on displayX horizontally and on posY vertically.
			g.drawImage(Resources.resImgs[Resources.IMG_TIEN_DEN+Levels.currentPack], this.displayX - (Resources.resImgsW[Resources.IMG_TIEN_DEN+Levels.currentPack]>>1), posY-(Resources.resImgsH[Resources.IMG_TIEN_DEN+Levels.currentPack]>>1), 0);
		}
	}
		
	/**
	 * Returns true only if it started the animation; while one is already playing the call is
	 * ignored. The current animation is saved so endOfSpriteAnimation can restore it.
	 */
	public boolean playAnimationOnce(int index)
	{
		boolean played = false;

		if(!onceAnimating)
		{
			standing = false;
			onceAnimating = true;
			allowWalk = false;
			lastAnimation = animation;
			setAnimation(index);
			played = true;
		}
		return played;
	}

	/**
	 * The sprite is placed at the screen x from the last paint and at world posY.
	 */
	public int getSpriteAnimationX() {
		return displayX;
	}
	public int getSpriteAnimationY() {
		return posY;
	}
	/**
	 * Acts only when a one-shot animation ends, so looping run animations and the die animation
	 * pass through without effect.
	 */
	public void endOfSpriteAnimation(int index)
	{
		if(onceAnimating)
		{
			if(lastAnimation != -1)
				setAnimation(lastAnimation);
			
			lastAnimation = -1;
			onceAnimating = false;
			allowWalk = true;
			
			// The player is hit only if still in range when the animation ends; only then does the
			// delay timer start and the enemy stand.
			if(attackingOnPlayer)
			{
				if(this.inRange(target.posX))
				{
					// ENEMY_TYPE_FARAR heals every live enemy, itself included, by its damage
					// value instead of hurting the player.
					if(type == ENEMY_TYPE_FARAR)
					{
						SoundManager.playSfx("zombie5.wav");
						for(int i=0; i<ScreenGame.MAX_ENEMIES; i++)
						{
							if(ScreenGame.getInstance().enemies[i] != null)
							{
								if(ScreenGame.getInstance().enemies[i].alive)
									ScreenGame.getInstance().enemies[i].heal(enemyData[ENEMY_TYPE_FARAR][IDX_ATTACK_DAMAGE]);
							}
						}
					}
					else
					{
						if(target.life>0)
						{
							target.takeDamage(enemyData[type][IDX_ATTACK_DAMAGE]);
						}
					}
					
					// fireTimer later clears this field, which lets update attack the player
					// again.
					attackDelayTimer = new Timer(enemyData[type][IDX_ATTACK_DELAY], this, 1);
					attackDelayTimer.start();
					setStandAnim();
				}
			}
			else
			{
				// Object attacks need no range check and start no delay timer, so update can
				// launch the next one at once.
				ScreenGame.getInstance().specialDataObjectLife -= enemyData[type][IDX_ATTACK_DAMAGE];
				SoundManager.playSfx("zasah1.wav");
			}
			
		}
	}
	
	public void fire()
	{
		playAnimationOnce(animations[PHASE_FIRE][bodyDamageVariation]);
	}
	
	public void initSpriteAnimation(int index, MPlayer player)
	{
		// Looks up the phase row that holds index: run animations get loop offset 0, fire and die
		// get -1, and an index found in no row only gets setAnimation.
		player.setAnimation(index);
		
		for(int i=0; i<3; i++)
		{
			for(int j=0; j<5; j++)
			{
				if(index==animations[i][j])
				{
					switch(i)
					{
					case PHASE_DIE:
						player.setLoopOffset(-1);
					break;
					case PHASE_FIRE:
						player.setLoopOffset(-1);
					break;
					case PHASE_RUN:
						player.setLoopOffset(0);
					break;
					default:
					break;
					}
				}
			}
		}
	}
	
	/**
	 * Writes debug text to standard output.
	 */
	private void tr(String newMess)
	{
		System.out.println(newMess);
	}

	/**
	 * Timer callback: dropping the timer re-enables player attacks in update; the tag is not
	 * checked.
	 */
	public void fireTimer(int tag) 
	{
		attackDelayTimer = null;
	}
}
