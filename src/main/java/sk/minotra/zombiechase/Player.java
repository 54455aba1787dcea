/*
 * Runs the game's player character: a fixed-point horizontal position, walking and jump physics,
 * life, and the held weapon item, which together with an action phase selects the sprite animation
 * through the animations table. Input methods (moveLeft, moveRight, doJump, fire,
 * releaseWalkButton) change this state. update adjusts speed, advances the jump, spawns W_MOLOTOV
 * explosions and steps the animation, while paint draws and steps the jump frames by hand.
 * One-shot animations go through playAnimationOnce, which saves the animation to return to, and
 * endOfSpriteAnimation resolves the shot's damage, spends ammo and restores it. Shared game state
 * is read and written through ScreenGame.getInstance().
 */
package sk.minotra.zombiechase;

import javax.microedition.lcdui.Graphics;

import sk.minotra.zombiechase.animations.MPlayer;
import sk.minotra.zombiechase.animations.MSpriteData;
import sk.minotra.zombiechase.fx.SoundManager;

public class Player extends AnimatedObject {
	
	/**
	 * Column indexes into each row of animations; the six values 0 to 5 match the six columns, and
	 * initSpriteAnimation's loop bound of 6 relies on this count.
	 */
	public static final int PHASE_STAND = 0;
	public static final int PHASE_RUN = 1;
	public static final int PHASE_FIRE = 2;
	public static final int PHASE_TAKE_DAMAGE = 3;
	public static final int PHASE_DIE = 4;
	public static final int PHASE_JUMP = 5;
	
	// animation ids indexed by [item type][phase]
	public static final int[][] animations =
		{
		{11 , 20 , 2 , 38 , 47 , 29 },
		{13 , 22 , 4 , 40 , 49 , 31 },
		{12 , 21 , 3 , 39 , 48 , 30 },
		{10 , 19 , 1 , 37 , 46 , 28 },
		{14 , 23 , 5 , 41 , 50 , 32 },
		{9 , 18 , 0 , 36 , 45 , 27 },
		{16 , 25 , 7 , 43 , 52 , 34 },
		{15 , 24 , 6 , 42 , 51 , 33 },
		{17 , 26 , 8 , 44 , 53 , 35 },
		};
	/**
	 * Named copies of ids held in the animations table; only ANIMATION_FIRE_MOLOTOV,
	 * ANIMATION_STAND_PALICA and ANIMATION_STAND_SEKERA are read in this class, so a change to the
	 * table must be mirrored in them.
	 */
	public static final int ANIMATION_STAND_PISTOL = 10;
	public static final int ANIMATION_STAND_KAKTUS = 13;
	public static final int ANIMATION_STAND_PALICA = 11;
	public static final int ANIMATION_STAND_SEKERA = 12;
	public static final int ANIMATION_STAND_RUMCAJS = 14;
	public static final int ANIMATION_STAND_PUSKA = 9;
	public static final int ANIMATION_STAND_ROTACNAK = 16;
	public static final int ANIMATION_STAND_DVOJ_PISTOL = 15;
	public static final int ANIMATION_STAND_MOLOTOV = 17;
	
	public static final int ANIMATION_RUN_PISTOL = 19;
	public static final int ANIMATION_RUN_KAKTUS = 22;
	public static final int ANIMATION_RUN_PALICA = 20;
	public static final int ANIMATION_RUN_SEKERA = 21;
	public static final int ANIMATION_RUN_RUMCAJS = 23;
	public static final int ANIMATION_RUN_PUSKA = 18;
	public static final int ANIMATION_RUN_ROTACNAK = 25;
	public static final int ANIMATION_RUN_DVOJ_PISTOL = 24;
	public static final int ANIMATION_RUN_MOLOTOV = 26;
	
	/**
	 * Every id 0 to 53 appears exactly once in the table, with fire ids 0 to 8 in column
	 * PHASE_FIRE, so initSpriteAnimation can recover the phase from an id alone.
	 */
	public static final int ANIMATION_FIRE_PISTOL = 1;
	public static final int ANIMATION_FIRE_KAKTUS = 4;
	public static final int ANIMATION_FIRE_PALICA = 2;
	public static final int ANIMATION_FIRE_SEKERA = 3;
	public static final int ANIMATION_FIRE_RUMCAJS = 5;
	public static final int ANIMATION_FIRE_PUSKA = 0;
	public static final int ANIMATION_FIRE_ROTACNAK = 7;
	public static final int ANIMATION_FIRE_DVOJ_PISTOL = 6;
	public static final int ANIMATION_FIRE_MOLOTOV = 8;
	
	public static final int ANIMATION_DAMAGE_PISTOL = 37;
	public static final int ANIMATION_DAMAGE_KAKTUS = 40;
	public static final int ANIMATION_DAMAGE_PALICA = 38;
	public static final int ANIMATION_DAMAGE_SEKERA = 39;
	public static final int ANIMATION_DAMAGE_RUMCAJS = 41;
	public static final int ANIMATION_DAMAGE_PUSKA = 36;
	public static final int ANIMATION_DAMAGE_ROTACNAK = 43;
	public static final int ANIMATION_DAMAGE_DVOJ_PISTOL = 42;
	public static final int ANIMATION_DAMAGE_MOLOTOV = 44;
	
	public static final int ANIMATION_DIE_PISTOL = 46;
	public static final int ANIMATION_DIE_KAKTUS = 49;
	public static final int ANIMATION_DIE_PALICA = 47;
	public static final int ANIMATION_DIE_SEKERA = 48;
	public static final int ANIMATION_DIE_RUMCAJS = 50;
	public static final int ANIMATION_DIE_PUSKA = 45;
	public static final int ANIMATION_DIE_ROTACNAK = 52;
	public static final int ANIMATION_DIE_DVOJ_PISTOL = 51;
	public static final int ANIMATION_DIE_MOLOTOV = 53;
	
	public static final int ANIMATION_JUMP_PISTOL = 28;
	public static final int ANIMATION_JUMP_KAKTUS = 31;
	public static final int ANIMATION_JUMP_PALICA = 29;
	public static final int ANIMATION_JUMP_SEKERA = 30;
	public static final int ANIMATION_JUMP_RUMCAJS = 32;
	public static final int ANIMATION_JUMP_PUSKA = 27;
	public static final int ANIMATION_JUMP_ROTACNAK = 34;
	public static final int ANIMATION_JUMP_DVOJ_PISTOL = 33;
	public static final int ANIMATION_JUMP_MOLOTOV = 35;
	
	/**
	 * Held item; null means none, and getItem then creates a default one. setItemForLevel and
	 * reset clear it.
	 */
	PickableItem pickedItem = null;
	/**
	 * Enemy array captured by the last accepted fire, so endOfSpriteAnimation damages the enemies
	 * known when the shot began; enemiesLen holds its length.
	 */
	Enemy[] enemies;
	
	/**
	 * Walk step per move call in sixteenths of a pixel, the units of posXshifted. With WIDTH 240
	 * it is 40, that is 2.5 pixels per step.
	 */
	private int speed = 60;
	
	/**
	 * Health from 100, clamped to 0 by takeDamage; most setters and movement methods do nothing
	 * once it is 0 or below.
	 */
	int life = 100;
	
	/**
	 * posX and posY are level coordinates; displayX is posX minus the camera's scrollX, as
	 * computed in recalcPos.
	 */
	public int posX = 0;
	public int posY = 0;
	public int displayX = 0;
	public int displayY = 0;
	/**
	 * posX scaled by 16 (four fraction bits) so fractional speeds accumulate between steps;
	 * recalcPos derives posX from it. The initialiser yields 0 because posX is still 0 here.
	 */
	private int posXshifted = posX << 4;
	private int posYshifted = 0;
	
	private int mainSpriteW = 0;
	private int mainSpriteH = 0;
	
	/**
	 * Set by moveLeft and moveRight and cleared by releaseWalkButton, setDieAnim and reset.
	 */
	public boolean walkButtonPressed = false;
	/**
	 * False while a one-shot animation plays (playAnimationOnce) and restored when it ends or on
	 * landing; moves and releaseWalkButton are ignored meanwhile.
	 */
	public boolean allowWalk = true;
	
	/**
	 * jumping covers the physics flight, set by jump and cleared on landing; tempJumping is set
	 * earlier by doJump and blocks walking, firing and damage until landing.
	 */
	public boolean jumping = false;
	public boolean tempJumping = false;
	
	/**
	 * Column of animations currently chosen; while it is PHASE_JUMP, update stops stepping the
	 * animation and paint sets jump frames instead.
	 */
	int animationPhase = PHASE_STAND;
	
	/**
	 * Spawn x from the constructor, restored by reset.
	 */
	int startX = 0;
	
	private int bloodYoffset = 0;
	
	/**
	 * Alternates between the two footstep sounds.
	 */
	boolean footstepToggle = false;
	
	/**
	 * Per-update pixel steps of a jump; jumpAccY is the gravity subtracted from jumpVelY each
	 * update.
	 */
	private int jumpVelX = 0;
	private int jumpVelY = 0;
	private int jumpAccX = 1;
	private int jumpAccY = 1;
	/**
	 * Which half of the jump is under way; paint reads them to pick rising or falling frames.
	 * jumpDown stays true after landing.
	 */
	private boolean jumpUp = false;
	private boolean jumpDown = false;
	
	int enemiesLen = 0;
	
	/**
	 * Targets chosen by fire and hit in endOfSpriteAnimation; closestEnemyLeft is only written
	 * while W_DVOJ_PISTOL is held.
	 */
	Enemy closestEnemy = null;
	Enemy closestEnemyLeft = null;
	
	int explosionRect[] = new int[4];
	
	/**
	 * Result of the last updateAnimation call in update, so footsteps play only when a new frame
	 * is reached.
	 */
	boolean frameAdvanced = false;
	
	/**
	 * Animation id to restore when the running one-shot ends; -1 means nothing pending.
	 */
	private int lastAnimation = -1;
	
	/**
	 * True while a one-shot animation plays; it stops playAnimationOnce from starting another and
	 * gates endOfSpriteAnimation.
	 */
	public boolean onceAnimating = false;
	
	public Player(MSpriteData a_spriteData) {
		super(a_spriteData);
		
		// pickedItem is still null, so getItem creates the default W_PALICA item here.
		setStandAnim();
		
		posX = MainCanvas.WIDTH2;
		startX = posX;
		// Must precede recalcPos, which overwrites posX with posXshifted >> 4; without it the
		// player would jump back to x 0. recalcPos also reads ScreenGame's scrollX, so that
		// instance must already exist.
		posXshifted = posX << 4;
		recalcPos();
		
		// Set after recalcPos, which copied the old posY into displayY, so displayY is refreshed
		// here.
		posY = MainCanvas.mainPosY;
		displayY = posY;
		
		// Both scale with screen width; WIDTH 240 gives 40 for each.
		speed = MainCanvas.WIDTH / 6;
		bloodYoffset = MainCanvas.WIDTH / 6;
	}
	
	/**
	 * Never returns null: with no item, a W_PALICA item is created and picked on demand.
	 */
	public PickableItem getItem() {
		if (pickedItem == null) {
			pickedItem = new PickableItem(WeaponsData.W_PALICA, 0);
			pickedItem.pick();
		}
		
		return pickedItem;
	}

	

	/**
	 * Pack 0 gives W_KOLT at level 3, W_KAKTUS at 5, W_RUMCAJS at 15 and W_PALICA otherwise; any
	 * other pack gives W_DVOJ_PISTOL at level 5 and W_KOLT otherwise. Each new item is picked
	 * before use.
	 */
	public void setItemForLevel(int pack, int level) {
		pickedItem = null;
		if (pack == 0) {
			switch (level) {
				case 3:
					pickedItem = new PickableItem(WeaponsData.W_KOLT, 0);
					pickedItem.pick();
					break;
				case 5:
					pickedItem = new PickableItem(WeaponsData.W_KAKTUS, 0);
					pickedItem.pick();
					break;
				case 15:
					pickedItem = new PickableItem(WeaponsData.W_RUMCAJS, 0);
					pickedItem.pick();
					break;
				default:
					pickedItem = new PickableItem(WeaponsData.W_PALICA, 0);
					pickedItem.pick();
					break;
			}
		} else {
			switch (level) {
				case 5:
					pickedItem = new PickableItem(WeaponsData.W_DVOJ_PISTOL, 0);
					pickedItem.pick();
					break;
				default:
					pickedItem = new PickableItem(WeaponsData.W_KOLT, 0);
					pickedItem.pick();
					break;
			}
		}
		
		// Selects the stand id from the new item's row; setStandAnim does nothing when life is 0
		// or below, so a dead player keeps the old animation.
		setStandAnim();
		updateAnimation();
	}
	
	public int getAmmo() {
		return getItem().getAmmo();
	}
	
	/**
	 * Each set*Anim reads animations[item type][phase], so the item type must be a valid row 0 to
	 * 8. Clearing onceAnimating here cancels a running one-shot, and endOfSpriteAnimation will
	 * then ignore its end.
	 */
	public void setStandAnim() {
		if (life > 0) {
			setAnimation(animations[getItem().getType()][PHASE_STAND]);
			animationPhase = PHASE_STAND;
			onceAnimating = false;
		}
	}
	
	public void setRunAnim() {
		if (life > 0) {
			setAnimation(animations[getItem().getType()][PHASE_RUN]);
			animationPhase = PHASE_RUN;
		}
	}
	
	public void setFireAnim() {
		if (life > 0) {
			setAnimation(animations[getItem().getType()][PHASE_FIRE]);
			animationPhase = PHASE_FIRE;
		}
	}
	
	/**
	 * Goes through playAnimationOnce, so while another one-shot runs the id is not switched, yet
	 * animationPhase still becomes PHASE_TAKE_DAMAGE.
	 */
	public void setTakeDamageAnim() {
		if (life > 0) {
			playAnimationOnce(animations[getItem().getType()][PHASE_TAKE_DAMAGE]);
			animationPhase = PHASE_TAKE_DAMAGE;
		}
	}
	
	/**
	 * Has no life check because takeDamage calls it after clamping life to 0. Clearing
	 * onceAnimating first stops endOfSpriteAnimation from restoring an older animation over the
	 * death one.
	 */
	public void setDieAnim() {
		onceAnimating = false;
		
		setAnimation(animations[getItem().getType()][PHASE_DIE]);
		animationPhase = PHASE_DIE;
		
		walkButtonPressed = false;
		
		SoundManager.playSfx("hrdina-smrt" + (Common.getRandomUInt(2) + 1) + ".wav");
	}
	
	/**
	 * Starts only once per jump; frame 1 is the wind-up frame, and zeroing jumpFrameDelay makes
	 * paint hold it for jumpFrameMaxDelay paints before launching.
	 */
	public void setJumpAnim() {
		if (life > 0) {
			if (animationPhase != PHASE_JUMP) {
				setAnimation(animations[getItem().getType()][PHASE_JUMP]);
				animationPhase = PHASE_JUMP;
				getPlayer().setFrame(1);
				jumpFrameDelay = 0;
			}
		}
	}

	/**
	 * Keeps posX and posXshifted in step; displayX stays stale until recalcPos runs.
	 */
	public void setPosition(int x) {
		if (life > 0) {
			posX = x;
			posXshifted = posX << 4;
		}
	}

	public void setPositionY(int y) {
		if (life > 0) {
			posY = y; 
			displayY = posY;
		}
	}
	
	/**
	 * Ignored once the jump has begun or while a one-shot holds allowWalk false. The run id is set
	 * only if not already playing, so repeated calls do not restart it. Example: posXshifted 3200
	 * (posX 200) and speed 40 give 3160, posX 197.
	 */
	public void moveLeft() {
		if (life > 0) {
			if (!tempJumping && allowWalk) {
				walkButtonPressed = true;
				
				posXshifted -= speed;
				
				setDir(DIR_LEFT);
				
				if (animation != animations[getItem().getType()][PHASE_RUN]) {
					setRunAnim();
				}
				
				recalcPos();
				
				// Clamps at the left edge; setPosition rewrites posXshifted too, so no fraction
				// below 0 carries over.
				if(posX <= 0) {
					setPosition(0);
					recalcPos();
				}
			}
		}
	}
	
	public void moveRight() {
		if (life > 0) {
			if (!tempJumping && allowWalk) {
				walkButtonPressed = true;
				
				posXshifted += speed;
				
				setDir(DIR_RIGHT);
				
				if (animation != animations[getItem().getType()][PHASE_RUN]) {
					setRunAnim();
				}
				
				recalcPos();
				
				// Same clamp at the right edge, the current level's width.
				if(posX >= Levels.getCurrentLevelWidth()) {
					setPosition(Levels.getCurrentLevelWidth());
					recalcPos();
				}
			}
		}
	}
	
	/**
	 * Launches the flight; in this class paint calls it once the wind-up frame has been held.
	 * Refused while disableJumpTimer exists, which updateJump creates on landing. Both velocities
	 * start at HEIGHT/43, e.g. 7 for HEIGHT 320.
	 */
	public void jump() {
		if (life > 0) {
			if (ScreenGame.getInstance().disableJumpTimer == null) {
				if (!jumping) {
					jumping = true;
					jumpUp = true;
					jumpDown = false;
					
					jumpVelY = MainCanvas.HEIGHT/43;
					jumpVelX = MainCanvas.HEIGHT/43;
					
					SoundManager.playSfx("hrdina-skok" + (Common.getRandomUInt(3) + 1) + ".wav");
				}
			}
		}
	}
	
	/**
	 * Jump input only sets tempJumping and starts the wind-up animation; the flight itself starts
	 * later from paint.
	 */
	public void doJump() {
		if (ScreenGame.getInstance().disableJumpTimer == null) {
			tempJumping = true;
			setJumpAnim();
		}
	}
	
	/**
	 * Screen y grows downward, so subtracting a positive jumpVelY rises; x moves jumpVelX toward
	 * the facing side. With jumpVelY 7 and jumpAccY 1 the steps are 7, 6, ..., 0, -1, ..., -7,
	 * summing to 0, so the player is back on the ground after 15 updates.
	 */
	public void updateJump() {
		if (jumping) {
			setPositionY(posY - jumpVelY);
			
			jumpVelY -= jumpAccY;
			
			if (getSpriteOrientation() == DIR_RIGHT) {
				setPosition(posX + jumpVelX);
			} else {
				setPosition(posX - jumpVelX);
			}
			
			if (posX <= 0) {
				setPosition(0);
			}
			
			if (posX >= Levels.getCurrentLevelWidth()) {
				setPosition(Levels.getCurrentLevelWidth());
			}
			
			
			// A negative velocity means descent; paint then switches to the falling frames.
			if (jumpVelY < 0) {
				jumpUp = false;
				jumpDown = true;
			}
			
			// Landing snaps posY directly, clears both jump flags, re-enables walking and creates
			// disableJumpTimer, so jump and doJump refuse until ScreenGame clears it.
			if (posY >= MainCanvas.mainPosY) {
				posY = MainCanvas.mainPosY;
				
				jumping = false;
				tempJumping = false;
				
				allowWalk = true;
				onceAnimating = false;
				
				ScreenGame.getInstance().disableJumpTimer = new Timer(700, ScreenGame.getInstance(), 30);
				ScreenGame.getInstance().disableJumpTimer.start();
				
				updateAnimation();
				
				SoundManager.playSfx("hrdina-dopad1.wav");
			}
			
			// Refreshes displayX and displayY from the values just changed.
			recalcPos();
			
		}
		
	}
	
	public boolean isJumping() {
		return jumping;
	}
	
	/**
	 * Ignored while allowWalk is false, so releasing during a one-shot does not cut it short.
	 */
	public void releaseWalkButton() {
		if (life > 0) {
			if (allowWalk) {
				walkButtonPressed = false;
			
				setStandAnim();
			}
		}
	}
	
	/**
	 * Drops the four fraction bits and subtracts the camera scroll; call it after posXshifted or
	 * scrollX changes. Example: posXshifted 3205 gives posX 200, and scrollX 120 gives displayX
	 * 80.
	 */
	public void recalcPos() {
		posX = posXshifted >> 4;
		displayX = posX - ScreenGame.getInstance().scrollX;
		displayY = posY;
	}
	
	/**
	 * Finds which phase column holds the id: stand and run get loop offset 0, the other four
	 * phases -1. The labelled break stops at the first match; an id outside the table leaves the
	 * offset unchanged. WEAPONS_COUNT must not exceed the table's 9 rows.
	 */
	public void initSpriteAnimation(int a_AnimationID, MPlayer a_Player) {
		a_Player.setAnimation(a_AnimationID);
		
		findPhase: for (int i = 0; i < 6; i++) {
			for (int j = 0; j < WeaponsData.WEAPONS_COUNT; j++) {
				if (a_AnimationID == animations[j][i]) {
					switch (i) {
						case PHASE_STAND: a_Player.setLoopOffset(0); break findPhase;
						case PHASE_RUN: a_Player.setLoopOffset(0); break findPhase;
						case PHASE_FIRE: a_Player.setLoopOffset(-1); break findPhase;
						case PHASE_TAKE_DAMAGE: a_Player.setLoopOffset(-1); break findPhase;
						case PHASE_DIE: a_Player.setLoopOffset(-1); break findPhase;
						case PHASE_JUMP: a_Player.setLoopOffset(-1); break findPhase;
					}
				}
			}
		}
	}
	
	/**
	 * Only picks targets; damage is applied when the fire animation ends in endOfSpriteAnimation.
	 * The return target is forced to the stand id, so a shot fired while running ends standing.
	 */
	public void fire(Enemy[] a_enemies) {
		if (life > 0) {
			if (!tempJumping) {
				if(playAnimationOnce(animations[getItem().getType()][PHASE_FIRE])) {
					lastAnimation = animations[getItem().getType()][PHASE_STAND];
					enemies = a_enemies;
					
					enemiesLen = enemies.length;
					
					// Sentinels beyond any position; for one-direction weapons only the facing
					// side's bound is used below.
					int nearestRightX = 1000000;
					int nearestLeftX = -1000000;
					
					if (getSpriteOrientation() == DIR_RIGHT) {
						nearestLeftX = nearestRightX;
					} else {
						nearestRightX = nearestLeftX;
					}
					
					// W_DVOJ_PISTOL searches both directions, so both sentinels are reset to their
					// unbeatable starting values.
					if (getItem().getType() == WeaponsData.W_DVOJ_PISTOL) {
						nearestRightX = 1000000;
						nearestLeftX = -1000000;
					}
					
					Enemy closest = null;
					Enemy closestLeft = null;
					
					// Keeps the live enemy nearest on the facing side, the first one on ties; an
					// enemy at exactly posX counts for either side. Example facing right at 200
					// with enemies at 150, 260, 230: the scan ends on 230. Only W_DVOJ_PISTOL
					// filters by range here.
					for (int i = 0; i < enemiesLen; i++) {
						if (enemies[i] != null) {
							if (enemies[i].alive) {
								
								if (getItem().getType() == WeaponsData.W_DVOJ_PISTOL) {
									if (inRange(enemies[i].posX)) {
										if (enemies[i].posX >= posX) {
											if (enemies[i].posX < nearestRightX) {
												nearestRightX = enemies[i].posX;
												closest = enemies[i];
											}
										}
										if (enemies[i].posX <= posX) {
											if (enemies[i].posX > nearestLeftX) {
												nearestLeftX = enemies[i].posX;
												closestLeft = enemies[i];
											}
										}
									}
								} else {
									if (getSpriteOrientation() == DIR_RIGHT) {
										if (enemies[i].posX >= posX) {
											if (enemies[i].posX < nearestRightX) {
												nearestRightX = enemies[i].posX;
												closest = enemies[i];
											}
										}
									} else {
										if (enemies[i].posX <= posX) {
											if (enemies[i].posX > nearestLeftX) {
												nearestLeftX = enemies[i].posX;
												closest = enemies[i];
											}
										}
									}
								}
							}
						}
					}
					
					closestEnemy = closest;
					
					if (getItem().getType() == WeaponsData.W_DVOJ_PISTOL) {
						closestEnemyLeft = closestLeft;
					}
					
				} else {
					// Even when refused because another one-shot runs, that one-shot will now
					// return to the stand id.
					lastAnimation = animations[getItem().getType()][PHASE_STAND];
				}
			}
		}
	}
	
	public void doActualDamage() {
	}
	
	/**
	 * A null enemy is ignored, but a_item must not be null.
	 */
	public void doDamageToEnemy(Enemy a_enemy, PickableItem a_item) {
		if (a_enemy != null) {
			a_enemy.takeDamage(a_item.getDamage(), a_item, posX);
		}
	}
	
	/**
	 * Hits are ignored while dead or once a jump has begun. Example: life 30 and damage 50 give
	 * -20, clamped to 0 with the death animation; damage 10 leaves 20, plays the hit animation and
	 * spawns blood. The HUD refresh runs in both cases.
	 */
	public void takeDamage(int a_damage) {
		if (life > 0) {
			if (!tempJumping) {
				tr("player takes damage: " + a_damage);
				
				SoundManager.playSfx("hrdina-zasah" + (Common.getRandomUInt(3) + 1) + ".wav");
				
				life -= a_damage;
				
				tr("\tLIFE: " + life);
				
				if (life <= 0) {
					life = 0;
					setDieAnim();
				} else {
					setTakeDamageAnim();

					ScreenGame.getInstance().bm.createBlood(posX, displayY, 3, this);
				}
				
				ScreenGame.getInstance().refreshHudHealth();
			}
		}
	}
	
	/**
	 * Speed is re-evaluated only while the run phase is chosen, otherwise it keeps its last value.
	 */
	public void update() {
		if (animationPhase == PHASE_RUN) {
			boolean nearEnemy = false;
			
			//loop through all enemies and find if near
			for (int i = 0; i < ScreenGame.MAX_ENEMIES; i++) {
				if (ScreenGame.getInstance().enemies[i] != null) {
					if (ScreenGame.getInstance().enemies[i].alive && ScreenGame.getInstance().enemies[i].inRange(posX)) {
						nearEnemy = true;
						break;
					}
				}
			}
			
			//if enemy near slow down
			if (nearEnemy) {
				// WIDTH 240 gives 26 near an enemy (about 1.6 pixels per step) against 40
				// otherwise.
				speed = MainCanvas.WIDTH / 9;
			} else { //else set speed to default
				speed = MainCanvas.WIDTH / 6;
			}
		}
		
		updateJump();
		
		// While the W_MOLOTOV fire animation plays, an explosion is spawned at the centre of
		// collision rect 0 every update, offset from the player's position.
		if (onceAnimating && animation == ANIMATION_FIRE_MOLOTOV) {
			explosionRect = getPlayer().getCollisionRect(0);
			
			if (explosionRect != null) {
				// Example: rect {10, -40, 20, 30} at posX 200, posY 150 gives an explosion at 220,
				// 125.
				ScreenGame.getInstance().em.createExplosion(posX + explosionRect[0] + (explosionRect[2] >> 1), posY + explosionRect[1] + (explosionRect[3] >> 1));
			}
		}
		
		
		// Skipped in the jump phase, where paint sets frames by hand.
		if (animationPhase != PHASE_JUMP) {
			frameAdvanced = updateAnimation();
			
			if (animationPhase == PHASE_RUN && frameAdvanced) {
				// Footsteps sound only when the run animation reaches frame 0 or 3, alternating
				// the two files.
				if (getPlayer().getCurrentFrame() == 0 || getPlayer().getCurrentFrame() == 3) {
					if (footstepToggle) {
						SoundManager.playSfx("krok-pisek1.wav");
					} else {
						SoundManager.playSfx("krok-pisek2.wav");
					}
					
					footstepToggle = !footstepToggle;
				}
			}
		}
	}
	
	/**
	 * Counts paints since the last hand-set jump frame; a frame changes only after
	 * jumpFrameMaxDelay paints.
	 */
	int jumpFrameDelay = 0;
	int jumpFrameMaxDelay = 2;
	
	/**
	 * Jump frames step at the paint rate: frame 1 is held and then calls jump(), frames 1 to 3
	 * play while rising, 3 to 5 while falling.
	 */
	public void paint(Graphics g) {
		paintAnimation(g);
		
		
		if (animationPhase == PHASE_JUMP) {
			
			if (jumpUp) {
				if (getPlayer().getCurrentFrame() == 1 && jumpFrameDelay >= jumpFrameMaxDelay) {
					getPlayer().setFrame(2);
					jumpFrameDelay = 0;
				}
				
				if (getPlayer().getCurrentFrame() == 2 && jumpFrameDelay >= jumpFrameMaxDelay) {
					getPlayer().setFrame(3);
					jumpFrameDelay = 0;
				}
			}
			
			// The else-if allows at most one falling step per paint.
			if (getPlayer().getCurrentFrame() == 3 && jumpDown && jumpFrameDelay >= jumpFrameMaxDelay) {
				getPlayer().setFrame(4);
				jumpFrameDelay = 0;
			} else if (getPlayer().getCurrentFrame() == 4 && jumpDown && jumpFrameDelay >= jumpFrameMaxDelay) {
				getPlayer().setFrame(5);
				jumpFrameDelay = 0;
			}
				
			if (!jumping && getPlayer().getCurrentFrame() == 1  && jumpFrameDelay >= jumpFrameMaxDelay) {
				jump();
				jumpFrameDelay = 0;
			}
			
			jumpFrameDelay++;
			
			// Once landed and past frame 4, the stand animation resets animationPhase so update
			// resumes normal stepping.
			if (!jumping && jumpDown && getPlayer().getCurrentFrame() > 4) {
				setStandAnim();
			}
			
		}
	}
	
	public void updateSpritePosition(int dx, int dy) {
	}

	/**
	 * Inclusive test on both sides; range 50 at posX 200 accepts 150 to 250.
	 */
	private boolean inRange(int enemyPosX) {
		return Math.abs(enemyPosX - posX) <= getItem().getRange();
	}

	/**
	 * For the held item's fire id this resolves the hit by weapon type, spends ammo and plays the
	 * weapon sound; any one-shot end then swaps an empty non-melee weapon, restores lastAnimation
	 * and re-enables walking.
	 */
	public void endOfSpriteAnimation(int a_AnimationID) {
		if (onceAnimating) {
		if (a_AnimationID == animations[getItem().getType()][PHASE_FIRE]) {
			
			// W_MOLOTOV damages every live enemy in range on both sides, plus the special object
			// when its type is SPECIAL_DATA_FOR_DESTROY.
			if (getItem().getType() == WeaponsData.W_MOLOTOV) {
				for (int i = 0; i < enemiesLen; i++) {
					if (enemies[i] != null) {
						if (enemies[i].alive) {
							if (inRange(enemies[i].posX)) {
								doDamageToEnemy(enemies[i], getItem());
							}
						}
					}
				}
				
				if (ScreenGame.getInstance().specialDataIndex != -1) {
					if (ScreenGame.getInstance().specialDataType == ScreenGame.SPECIAL_DATA_FOR_DESTROY) {
						if (inRange(ScreenGame.getInstance().specialDataPosX)) {
							ScreenGame.getInstance().specialDataObjectLife -= getItem().getDamage();
						}
					}
				}
				
				getItem().reduceAmmo(1);
			} else if (getItem().getType() == WeaponsData.W_PUSKA) {
				// W_PUSKA hits every live enemy in range strictly in front of the player, so one
				// at exactly posX is not hit; the special object follows the same rule.
				for (int i = 0; i < enemiesLen; i++) {
					if (enemies[i] != null) {
						if (enemies[i].alive) {
							if (inRange(enemies[i].posX)) {
								if (getSpriteOrientation() == DIR_LEFT) {
									if (posX > enemies[i].posX) {
										doDamageToEnemy(enemies[i], getItem());
									}
								}
								
								if (getSpriteOrientation() == DIR_RIGHT) {
									if (posX < enemies[i].posX) {
										doDamageToEnemy(enemies[i], getItem());
									}
								}
							}
						}
					}
				}
				
				if (ScreenGame.getInstance().specialDataIndex != -1) {
					if (ScreenGame.getInstance().specialDataType == ScreenGame.SPECIAL_DATA_FOR_DESTROY) {
						if (inRange(ScreenGame.getInstance().specialDataPosX)) {
							if (getSpriteOrientation() == DIR_LEFT) {
								if (posX > ScreenGame.getInstance().specialDataPosX) {
									ScreenGame.getInstance().specialDataObjectLife -= getItem().getDamage();
								}
							}
							
							if (getSpriteOrientation() == DIR_RIGHT) {
								if (posX < ScreenGame.getInstance().specialDataPosX) {
									ScreenGame.getInstance().specialDataObjectLife -= getItem().getDamage();
								}
							}
						}
					}
				}
				
				getItem().reduceAmmo(1);
			} else if (getItem().getType() == WeaponsData.W_DVOJ_PISTOL) {
				if (ScreenGame.getInstance().specialDataIndex != -1 && ScreenGame.getInstance().specialDataType == ScreenGame.SPECIAL_DATA_FOR_DESTROY) {
					if (inRange(ScreenGame.getInstance().specialDataPosX)) {
						if (ScreenGame.getInstance().specialDataPosX < posX) {
							if (closestEnemy != null) {
								if (inRange(closestEnemy.posX)) {
									doDamageToEnemy(closestEnemy, getItem());
								}
							}
							
							if (closestEnemyLeft == null || ScreenGame.getInstance().specialDataPosX > closestEnemyLeft.posX) {
								ScreenGame.getInstance().specialDataObjectLife -= getItem().getDamage();
							} else {
								if (closestEnemyLeft != null) {
									if (inRange(closestEnemyLeft.posX)) {
										doDamageToEnemy(closestEnemyLeft, getItem());
									}
								}
							}
						} else {
							if (closestEnemyLeft != null) {
								if (inRange(closestEnemyLeft.posX)) {
									doDamageToEnemy(closestEnemyLeft, getItem());
								}
							}
							
							if (closestEnemy == null || ScreenGame.getInstance().specialDataPosX < closestEnemy.posX) {
								ScreenGame.getInstance().specialDataObjectLife -= getItem().getDamage();
							} else {
								if (closestEnemy != null) {
									if (inRange(closestEnemy.posX)) {
										doDamageToEnemy(closestEnemy, getItem());
									}
								}
							}
						}
					} else {
						if (closestEnemy != null) {
							if (inRange(closestEnemy.posX)) {
								doDamageToEnemy(closestEnemy, getItem());
							}
						}
						
						if (closestEnemyLeft != null) {
							if (inRange(closestEnemyLeft.posX)) {
								doDamageToEnemy(closestEnemyLeft, getItem());
							}
						}
					}
					
				} else {
					if (ScreenGame.getInstance().specialDataType != ScreenGame.SPECIAL_DATA_FOR_DESTROY) {
						if (closestEnemy != null) {
							if (inRange(closestEnemy.posX)) {
								doDamageToEnemy(closestEnemy, getItem());
							}
						}
						
						if (closestEnemyLeft != null) {
							if (inRange(closestEnemyLeft.posX)) {
								doDamageToEnemy(closestEnemyLeft, getItem());
							}
						}
					}
				}
				
				getItem().reduceAmmo(2);
			} else {
				// Other weapons hit one target: the enemy chosen at fire time, or a destroyable
				// object between the player and it, or anywhere in front when no enemy was chosen.
				// Example facing right at 200, enemy 260, object 230: the object is damaged and
				// closestEnemy cleared.
				if (closestEnemy == null) {
					if (ScreenGame.getInstance().specialDataIndex != -1) {
						if (ScreenGame.getInstance().specialDataType == ScreenGame.SPECIAL_DATA_FOR_DESTROY) {
							if (inRange(ScreenGame.getInstance().specialDataPosX)) {
								if (getSpriteOrientation() == DIR_LEFT) {
									if (posX > ScreenGame.getInstance().specialDataPosX) {
										ScreenGame.getInstance().specialDataObjectLife -= getItem().getDamage();
									}
								}
								
								if (getSpriteOrientation() == DIR_RIGHT) {
									if (posX < ScreenGame.getInstance().specialDataPosX) {
										ScreenGame.getInstance().specialDataObjectLife -= getItem().getDamage();
									}
								}
							}
						}
					}
				} else {
					if (ScreenGame.getInstance().specialDataIndex != -1) {
						if (ScreenGame.getInstance().specialDataType == ScreenGame.SPECIAL_DATA_FOR_DESTROY) {
							if (inRange(ScreenGame.getInstance().specialDataPosX)) {
								if (getSpriteOrientation() == DIR_LEFT) {
									if (ScreenGame.getInstance().specialDataPosX > closestEnemy.posX && ScreenGame.getInstance().specialDataPosX < posX) {
										ScreenGame.getInstance().specialDataObjectLife -= getItem().getDamage();
										
										closestEnemy = null;
									}
								}
								
								if (getSpriteOrientation() == DIR_RIGHT) {
									if (ScreenGame.getInstance().specialDataPosX < closestEnemy.posX && ScreenGame.getInstance().specialDataPosX > posX) {
										ScreenGame.getInstance().specialDataObjectLife -= getItem().getDamage();
										
										closestEnemy = null;
									}
								}
							}
						}
					}
					
					
				}
				
				// Range is checked here, so a target out of reach takes no damage yet a round is
				// still spent.
				if (closestEnemy != null) {
					if (inRange(closestEnemy.posX)) {
						doDamageToEnemy(closestEnemy, getItem());
					}
				}
				
				
				getItem().reduceAmmo(1);
			}
			
			
			switch (getItem().getType()) {
				case WeaponsData.W_PALICA: SoundManager.playSfx("uder1.wav"); break;
				case WeaponsData.W_KAKTUS: SoundManager.playSfx("uder1.wav"); break;
				case WeaponsData.W_SEKERA: SoundManager.playSfx("uder1.wav"); break;
				case WeaponsData.W_KOLT: SoundManager.playSfx("pistole1.wav"); break;
				case WeaponsData.W_RUMCAJS: SoundManager.playSfx("kulovnice1.wav"); break;
				case WeaponsData.W_PUSKA: SoundManager.playSfx("puska1.wav"); break;
				case WeaponsData.W_ROTACNAK: SoundManager.playSfx("kulomet1.wav"); break;
				case WeaponsData.W_DVOJ_PISTOL: SoundManager.playSfx("2pistole1.wav"); break;
				case WeaponsData.W_MOLOTOV: SoundManager.playSfx("vybuch1.wav"); SoundManager.playSfx("vybuch2.wav"); break;
			}
		}
		
		// An empty non-melee weapon is swapped for the pack's default item, and the stand
		// animation to restore is forced to that item's stand id (ANIMATION_STAND_PALICA or
		// ANIMATION_STAND_SEKERA, matching row W_PALICA or W_SEKERA of animations).
		if (getItem().getAmmo() <= 0 && !getItem().isMeele()) {
			if (Levels.currentPack == 0) {
				pickedItem = new PickableItem(WeaponsData.W_PALICA, 0);
				pickedItem.pick();
				lastAnimation = ANIMATION_STAND_PALICA;
			} else {
				pickedItem = new PickableItem(WeaponsData.W_SEKERA, 0);
				pickedItem.pick();
				lastAnimation = ANIMATION_STAND_SEKERA;
			}
			
			SoundManager.playSfx("kohoutek1.wav");
		}
		
		// Restores the id saved when the one-shot began, the stand id for shots, then marks
		// nothing pending.
		setAnimation(lastAnimation);
		lastAnimation = -1;
		allowWalk = true;
		onceAnimating = false;
		
		// After a hit animation the run id is chosen while holdingFireButton is set, otherwise the
		// stand id.
		if (a_AnimationID == animations[getItem().getType()][PHASE_TAKE_DAMAGE] && ScreenGame.getInstance().holdingFireButton) {
			setRunAnim();
		} else if (a_AnimationID == animations[getItem().getType()][PHASE_TAKE_DAMAGE] && !ScreenGame.getInstance().holdingFireButton) {
			setStandAnim();
		}
		}
	}
	
	/**
	 * Returns false and changes nothing while another one-shot runs; otherwise saves the current
	 * id for endOfSpriteAnimation and locks walking until then.
	 */
	public boolean playAnimationOnce(int a_index) {
		boolean res = false;
		
		if (!onceAnimating) {
			onceAnimating = true;
			allowWalk = false;
			lastAnimation = animation;
			setAnimation(a_index);
			
			res = true;
		} 
		
		return res;
	}
	
	private void tr(String s) {
		System.out.println(s);
	}

	public int getSpriteAnimationX() {
		return displayX;
	}

	/**
	 * Besides returning displayY, it snaps posY to the ground when not jumping; displayY itself
	 * changes only through recalcPos or setPositionY.
	 */
	public int getSpriteAnimationY() {
		if (!jumping) {
			posY = MainCanvas.mainPosY;
		}
		
		return displayY;
	}

	/**
	 * Restores a new life: full health, start x, ground y, no jump or one-shot, walking enabled.
	 * pickedItem is cleared so getItem supplies W_PALICA; the animation and animationPhase are
	 * left as they are.
	 */
	public void reset() {
		life = 100;
		
		pickedItem = null;
		posX = startX;
		posXshifted = posX << 4;
		displayX = posX - ScreenGame.getInstance().scrollX;
		posY = MainCanvas.mainPosY;
		displayY = posY;
		
		onceAnimating = false;
		
		jumping = false;
		tempJumping = false;
		
		walkButtonPressed = false;
		allowWalk = true;
	}
	
}
