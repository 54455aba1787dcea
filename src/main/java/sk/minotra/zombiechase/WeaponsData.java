package sk.minotra.zombiechase;

/** Class with weapon parameters */
public final class WeaponsData
{
	/** Number of different weapons */
	public static final int WEAPONS_COUNT = 9;
	/** Cactus constant for the different weapons */
	public static final int W_KAKTUS = 1;
	/** Axe constant for the different weapons */
	public static final int W_SEKERA = 2;
	/** Colt constant for the different weapons */
	public static final int W_KOLT = 3;
	/** Rumcajs constant for the different weapons */
	public static final int W_RUMCAJS = 4;
	/** Rifle constant for the different weapons */
	public static final int W_PUSKA = 5;
	/** Rotary gun constant for the different weapons */
	public static final int W_ROTACNAK = 6;
	/** Double pistol constant for the different weapons */
	public static final int W_DVOJ_PISTOL = 7;
	/** Molotov Cocktail constant for the different weapons */
	public static final int W_MOLOTOV = 8;
	/** Weapons club constant for the different weapons */
	public static final int W_PALICA = 0;

	/**
	 * minimal weapon damage indexed by weapon
	 */
	public static final int weaponsDamageLow[] =
	{19,20,24,24,50,29,29,30,50};

	/**
	 * maximal weapon damage indexed by weapon
	 */
	public static final int weaponsDamageHigh[] =
	{24,25,32,32,100,44,44,60,100};

	/**
	 * amount of ammo when picked up indexed by weapon
	 */
	public static final int weaponsAmmo[] =
	{-1,-1,-1,40,30,50,120,80,10};

	/**
	 * weapon's range indexed by weapon
	 */
	public static final int weaponsRange[] = new int[WEAPONS_COUNT];
}
