/*
 * Holds the static per-level tables for two packs of sixteen levels, indexed as [pack][level],
 * with currentPack and currentLevel naming the level in play. Every getter without arguments reads
 * those two fields, so they must be set before the level's files, texts, random spawns or result
 * are asked for. requirementsForLevelResult compares live state on the ScreenGame singleton with
 * these tables to decide success, failure or not yet. setNextLevel moves the pair forward,
 * crossing from the first pack into the second.
 */
package sk.minotra.zombiechase;

import sk.minotra.zombiechase.util.ArrayInt;

public class Levels {
    
    public final static String FILE_HORY_DEN = "2_0.b";
    public final static String FILE_HORY_NOC = "2_1.b";
    public final static String FILE_POPREDIE_DEN_CINTORIN = "0_2.b";
    public final static String FILE_POPREDIE_DEN_FARMA = "0_1.b";
    public final static String FILE_POPREDIE_DEN_FILLER = "0_0.b";
    public final static String FILE_POPREDIE_NOC_CINTORIN = "0_5.b";
    public final static String FILE_POPREDIE_NOC_FARMA = "0_4.b";
    public final static String FILE_POPREDIE_NOC_FILLER = "0_3.b";
    public final static String FILE_POZADIE_DEN_CINTORIN = "1_2.b";
    public final static String FILE_POZADIE_DEN_FARMA = "1_1.b";
    public final static String FILE_POZADIE_DEN_FILLER = "1_0.b";
    public final static String FILE_POZADIE_NOC_CINTORIN = "1_5.b";
    public final static String FILE_POZADIE_NOC_FARMA = "1_4.b";
    public final static String FILE_POZADIE_NOC_FILLER = "1_3.b";
    
    public final static int LEVEL_TYPE_KILL_AMOUNT = 0;
    public final static int LEVEL_TYPE_DEFEND = 1;
    public final static int LEVEL_TYPE_SURVIVE = 2;
    public final static int LEVEL_TYPE_PREJDI_NA_KONIEC = 3;
    public final static int LEVEL_TYPE_SURVIVE_TIME = 4;
    public final static int LEVEL_TYPE_DESTROY = 5;
    
    public final static int RESULT_SUCCESS = 0;
    public final static int RESULT_FAILED = 1;
    public final static int RESULT_NOT_MEETED = 2;
    
    public static int currentPack = 0;
    public static int currentLevel = 0;
    
    /**
     * Mission type per level, one of the LEVEL_TYPE_ constants. Its first row's length sizes
     * levelsEnemiesRefreshRate and levelWidth, so every row here is expected to hold sixteen
     * entries.
     */
    private static int[][] levelType = new int[][]{
       {LEVEL_TYPE_SURVIVE, LEVEL_TYPE_KILL_AMOUNT, LEVEL_TYPE_KILL_AMOUNT, LEVEL_TYPE_PREJDI_NA_KONIEC, LEVEL_TYPE_DEFEND, LEVEL_TYPE_KILL_AMOUNT, LEVEL_TYPE_SURVIVE, LEVEL_TYPE_SURVIVE_TIME, LEVEL_TYPE_KILL_AMOUNT, LEVEL_TYPE_KILL_AMOUNT, LEVEL_TYPE_SURVIVE, LEVEL_TYPE_KILL_AMOUNT, LEVEL_TYPE_SURVIVE, LEVEL_TYPE_PREJDI_NA_KONIEC, LEVEL_TYPE_DEFEND, LEVEL_TYPE_SURVIVE_TIME},
       {LEVEL_TYPE_SURVIVE, LEVEL_TYPE_KILL_AMOUNT, LEVEL_TYPE_KILL_AMOUNT, LEVEL_TYPE_PREJDI_NA_KONIEC, LEVEL_TYPE_DEFEND, LEVEL_TYPE_SURVIVE_TIME, LEVEL_TYPE_KILL_AMOUNT, LEVEL_TYPE_SURVIVE, LEVEL_TYPE_PREJDI_NA_KONIEC, LEVEL_TYPE_DESTROY, LEVEL_TYPE_SURVIVE, LEVEL_TYPE_KILL_AMOUNT, LEVEL_TYPE_KILL_AMOUNT, LEVEL_TYPE_PREJDI_NA_KONIEC, LEVEL_TYPE_DESTROY, LEVEL_TYPE_KILL_AMOUNT},
    };
    
    private static int[][] levelsEnemiesRefreshRate = new int[2][Levels.levelType[0].length];
    
    /**
     * Weapon whose kills count toward a kill-amount level. Only levels of that type set a weapon
     * here; every other entry is -1.
     */
    public static int[][] levelReqWeaponType = new int[][]{
       {-1, 2, -1, -1, -1, 1, -1, -1, 5, -1, -1, -1, -1, -1, -1, -1},
       {-1, 4, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, 7, -1, -1, -1},
    };
    
    public static int[][] levelWidth = new int[2][Levels.levelType[0].length];
    
    
   /**
    * Kill target per level. It holds -1 for exactly the levels whose type never reads a count,
    * such as reaching the end, surviving a time or destroying an object. For example, pack 1 level
    * 15 is kill-amount with target 150.
    */
   public static int[][] levelsReqNumOfEnemies =  new int[][]{
      {10, 15, 15, -1, 35, 30, 30, -1, 35, 45, 50, 55, 65, -1, 50, -1},
      {45, 50, 65, -1, 50, -1, 60, 70, -1, -1, 75, 85, 100, -1, -1, 150}, 
    };
   
   /**
    * Weapon ids that may be picked at random for each level. Each inner array must be non-empty
    * because getRandomWeaponBasedOnLevel indexes into it.
    */
   public static int[][][] allowedWeaponForLevel = new int[][][]{     
      { new int[]{0},
        new int[]{2},
        new int[]{0, 2},
        new int[]{2, 3},
        new int[]{2, 3, 5},
        new int[]{5, 1},
        new int[]{3, 5, 1},
        new int[]{2, 3, 5, 1},
        new int[]{5},
        new int[]{3, 1, 5},
        new int[]{2, 3, 5, 1},
        new int[]{2, 3, 5, 1},
        new int[]{2, 3, 5, 1, 8},
        new int[]{2, 3, 5, 1, 8},
        new int[]{2, 3, 5, 1, 8},
        new int[]{2, 3, 5, 1, 8, 4},
        },
      { new int[]{5, 8, 4},
        new int[]{4},
        new int[]{3, 5, 1, 8, 4},
        new int[]{3, 5, 1, 8, 4},
        new int[]{3, 5, 1, 8, 4},
        new int[]{3, 5, 1, 8, 4, 7},
        new int[]{3, 5, 1, 8, 4, 7},
        new int[]{3, 5, 1, 8, 4, 7},
        new int[]{3, 5, 1, 8, 4, 7},
        new int[]{3, 5, 1, 8, 4, 7, 6},
        new int[]{3, 5, 1, 8, 4, 7, 6},
        new int[]{8, 7, 6},
        new int[]{7},
        new int[]{3, 5, 1, 8, 4, 7, 6},
        new int[]{4, 7, 6},
        new int[]{3, 5, 8, 4, 7, 6}
      },
   };
   
   /**
    * Zombie types that may be spawned per level. Repeated ids give a type more entries to be
    * picked from. In pack 1 level 7, type 3 fills four of the eight entries.
    */
   public static int[][][] allowedZombiesForLevel = new int[][][]{
      { new int[]{0},
        new int[]{0},
        new int[]{3},
        new int[]{0, 3},        
        new int[]{0, 3},        
        new int[]{0, 3},
        new int[]{0, 3},
        new int[]{0, 3},
        new int[]{0, 3},
        new int[]{0, 3, 1},
        new int[]{0, 3, 1},
        new int[]{1},
        new int[]{0, 3, 1},
        new int[]{0, 3, 1},
        new int[]{0, 3, 1},
        new int[]{0, 3, 1},
        },
      { new int[]{0, 3, 1},
        new int[]{0, 3, 1, 4},
        new int[]{0, 3, 1, 4},
        new int[]{0, 3, 1, 4},
        new int[]{0, 3, 1, 4},
        new int[]{0, 3, 1, 4},
        new int[]{0, 3, 1, 4, 2},
        new int[]{0, 3, 1, 4, 2, 3, 3, 3},
        new int[]{0, 3, 1, 4, 2},
        new int[]{0, 3, 1, 4, 2},
        new int[]{3, 2, 2},
        new int[]{0, 3, 1, 4, 2},
        new int[]{0, 3, 1, 4, 2},
        new int[]{0, 3, 1, 4, 2},
        new int[]{0, 3, 1, 4, 2},
        new int[]{0, 3, 1, 4, 2},
      },
   };
   
   

    static {
       // Both rows are cleared once when the class loads.
       for( int pack = 0 ; pack < 2 ; pack++ ){
         ArrayInt.resetArray(levelsEnemiesRefreshRate[pack]);
       }
    }
    
    public static void initLevel(final int levelNumber){
      
    }
    
    /**
     * Reads the star count kept on MainCanvas for the given pack and level.
     */
    public static int getStarsForLevel(final int pack,final int level){
      return MainCanvas.stars[pack][level];
    }
    
    public static boolean levelEnded(){
      return true;
    }
    
    /**
     * Returns RESULT_FAILED whenever the player's life has dropped to zero or below, for every
     * listed type. Otherwise it returns the result of that type's own test. A type not listed, or
     * a test not yet passed, leaves RESULT_NOT_MEETED. Example: pack 0 level 1 is kill-amount with
     * weapon 2 and target 15, so it succeeds once 15 kills with weapon 2 are counted.
     */
    public static int requirementsForLevelResult(){
      int retVal = RESULT_NOT_MEETED;
      
      switch( levelType[currentPack][currentLevel] ){
        case LEVEL_TYPE_DESTROY:{ // Typ 5 Znič zombíka
          // Success here comes only once the special object's life is zero or below.
          if( ScreenGame.getInstance().player.life > 0){
           if( ScreenGame.getInstance().specialDataObjectLife > 0 ){
            retVal = RESULT_NOT_MEETED;                            
           }else{
            retVal = RESULT_SUCCESS; 
           }
          }else{
           retVal = RESULT_FAILED;            
          }
        } break;
        
        case LEVEL_TYPE_KILL_AMOUNT:{ // Typ 0 Zabi x zombíkov
          if( ScreenGame.getInstance().player.life > 0){
           if( ScreenGame.getInstance().getKilledEnemiesWithWeapon( levelReqWeaponType[currentPack][currentLevel] ) >= levelsReqNumOfEnemies[currentPack][currentLevel] ){
            retVal = RESULT_SUCCESS;                            
           }else{
            retVal = RESULT_NOT_MEETED; 
           }
          }else{
           retVal = RESULT_FAILED;            
          }
        } break;
        
        
        case LEVEL_TYPE_PREJDI_NA_KONIEC:{ // Typ 3 Prejdi na koniec mapy
          if( ScreenGame.getInstance().player.life > 0){
           // Success comes once the player's x reaches the special data position.
           if( ScreenGame.getInstance().player.posX >= ScreenGame.getInstance().specialDataPosX  ){
            retVal = RESULT_SUCCESS;                            
           }else{
            retVal = RESULT_NOT_MEETED; 
           }
          }else{
           retVal = RESULT_FAILED;            
          }        
        } break;
        
        case LEVEL_TYPE_DEFEND:{ // Typ 1 Bran, kým sa x účastníkov nedostane ku panáčovi
          if( ScreenGame.getInstance().player.life > 0){
           // Losing the defended object fails the level. While it lives, retVal stays
           // RESULT_NOT_MEETED until enough enemies are killed.
           if( ScreenGame.getInstance().specialDataObjectLife > 0 ){
             if( ScreenGame.getInstance().getAllKilledEnemiesCount() >= levelsReqNumOfEnemies[currentPack][currentLevel] ){ 
               retVal = RESULT_SUCCESS;  
             }
           }else{
            retVal = RESULT_FAILED;             
           }
          }else{
           retVal = RESULT_FAILED;            
          }
        } break;

        // This method never reports success for a timed level; it only tells alive from dead.
        case LEVEL_TYPE_SURVIVE_TIME:{ // Typ 4 Prežij x sekúnd
          if( ScreenGame.getInstance().player.life > 0){
            retVal = RESULT_NOT_MEETED; 
          }else{
           retVal = RESULT_FAILED;            
          }
        } break;
        
        case LEVEL_TYPE_SURVIVE:{ // Typ 2 Zabi x zombíkov
          if( ScreenGame.getInstance().player.life > 0){
           // This counts kills with any weapon, unlike the kill-amount case, which counts only one
           // weapon.
           if( ScreenGame.getInstance().getAllKilledEnemiesCount() >= levelsReqNumOfEnemies[currentPack][currentLevel] ){
            retVal = RESULT_SUCCESS;                            
           }else{
            retVal = RESULT_NOT_MEETED; 
           }
          }else{
           retVal = RESULT_FAILED;            
          }
        } break;
      }
      
      return retVal;
    }

    public static String getCurrentBriefing() {
       return getBriefing(Levels.currentPack, Levels.currentLevel);
    }

    public static String getBriefing(int levelPack, int levelIndex) {
       ScreenGame.tr("brief for: " + levelPack + "," + levelIndex);
       // Text keys number levels from 1. For example, pack 0 with index 0 reads the key BRIEF_0_1.
       return Resources.resTexts[Resources.TEXT_MAIN].getHashedString("BRIEF_" + levelPack + "_" + (levelIndex + 1));
    }

    public static String getCurrentTextForMission(){
       return getTextForMission(Levels.currentPack, Levels.currentLevel);
    }

    public static String getTextForMission(int levelPack, int levelIndex) {
       ScreenGame.tr("text for: " + levelPack + "," + levelIndex);
       // Uses the same key scheme as getBriefing with a TEXT_ prefix, so pack 1 index 4 reads
       // TEXT_1_5.
       return Resources.resTexts[Resources.TEXT_MAIN].getHashedString("TEXT_" + levelPack + "_" + (levelIndex + 1));
    }
    
    public static int getCurrentLevelType(){
      return levelType[Levels.currentPack][Levels.currentLevel];
    }

    public static int getFaceImageForMissionText(){
      return getFaceImageForMissionText(Levels.currentPack, Levels.currentLevel);
    }

    /**
     * Picks the portrait shown beside the mission text.
     */
    public static int getFaceImageForMissionText(int levelPack, int levelIndex) {
      // IMG_KSICHT_HRAC is returned for any level not listed below, in either pack.
      int retVal = Resources.IMG_KSICHT_HRAC;
      
      // Any pack other than 0 takes the second switch.
      if( levelPack == 0 ){
        switch( levelIndex ){
          case 0:
          case 3:
          case 4:
          case 5:{
           retVal = Resources.IMG_KSICHT_FARMAR; 
          } break;
          
          case 8:
          case 13:
          case 14:{
           retVal = Resources.IMG_KSICHT_KOCIS; 
          } break;
          
          case 15:{
           retVal = Resources.IMG_KSICHT_ZENA;
          } break;
          
        }        
      }else{
        switch( levelIndex ){
          case 0:
          case 3:
          case 4:
          case 5:
          case 8:
          case 10:
          case 13:
          case 14:
          case 15:{
           retVal = Resources.IMG_KSICHT_KAZATEL; 
          } break;
          
        }        
      }

      return retVal;
    }
    
    public static int getCurrentLevelWidth(){
      return levelWidth[currentPack][currentLevel];
    }
    
    /**
     * Pack 0 gets the day file and any other pack the night file; the first assignment is always
     * overwritten.
     */
    public static String getHoryFTLFileName(int levelPackNumber){
      String retVal = Levels.FILE_HORY_DEN;
      if( levelPackNumber == 0){
        retVal = Levels.FILE_HORY_DEN;
      }else{
        retVal = Levels.FILE_HORY_NOC;
      }
      return retVal;
    }
    
    public static String getHoryFTLFileName(){
      return getHoryFTLFileName(Levels.currentPack);
    }
    
    /**
     * Levels are grouped into farm, cemetery and filler scenes. In pack 0, levels 0 to 2 are farm
     * and 7, 12 and 15 are cemetery. In pack 1, levels 0 to 2 are farm and 8, 9, 13, 14 and 15 are
     * cemetery. Every other level is filler.
     */
    public static String getPopredieFTLFileName(int levelPackNumber, int levelIndex){
      String retVal = Levels.FILE_POPREDIE_DEN_FILLER;
      if( levelPackNumber == 0){
        switch( levelIndex ){
          case 2:
          case 1:
          case 0:{ // Farma
           retVal = Levels.FILE_POPREDIE_DEN_FARMA;
          } break;
          
          case 15:
          case 12:
          case 7:{ // Cintorín
           retVal = Levels.FILE_POPREDIE_DEN_CINTORIN;
          } break;
          
          default:{ // Filler
            retVal = Levels.FILE_POPREDIE_DEN_FILLER;            
          } break;
        }
      }else{
        switch( levelIndex ){
          case 2:
          case 1:
          case 0:{ // Farma
           retVal = Levels.FILE_POPREDIE_NOC_FARMA;
          } break;
          
          case 14:
          case 13:
          case 15:
          case 8:
          case 9:{ // Cintorín
           retVal = Levels.FILE_POPREDIE_NOC_CINTORIN;
          } break;
          
          default:{ // Filler
            retVal = Levels.FILE_POPREDIE_NOC_FILLER;            
          } break; 
        }        
      }
      
      return retVal;
    }
    
    public static String getPopredieFTLFileName(){
      return getPopredieFTLFileName(Levels.currentPack, Levels.currentLevel);
    }

    /**
     * Uses the same level grouping as getPopredieFTLFileName, so a scene change needs both
     * switches edited alike.
     */
    public static String getPozadieFTLFileName(int levelPackNumber, int levelIndex){
      String retVal = Levels.FILE_POZADIE_DEN_FILLER;
      if( levelPackNumber == 0){
        switch( levelIndex ){
          case 2:
          case 1:
          case 0:{ // Farma
           retVal = Levels.FILE_POZADIE_DEN_FARMA;
          } break;
          
          case 15:
          case 12:
          case 7:{ // Cintorín
           retVal = Levels.FILE_POZADIE_DEN_CINTORIN;
          } break;
          
          default:{ // Filler
            retVal = Levels.FILE_POZADIE_DEN_FILLER;            
          } break;
        }
      }else{
        switch( levelIndex ){
          case 2:
          case 1:
          case 0:{ // Farma
           retVal = Levels.FILE_POZADIE_NOC_FARMA;
          } break;
          
          case 14:
          case 13:
          case 15:
          case 8:
          case 9:{ // Cintorín
           retVal = Levels.FILE_POZADIE_NOC_CINTORIN;
          } break;
          
          default:{ // Filler
            retVal = Levels.FILE_POZADIE_NOC_FILLER;            
          } break; 
        }        
      }
      
      return retVal;
    }
    
    public static String getPozadieFTLFileName(){
      return getPozadieFTLFileName(Levels.currentPack, Levels.currentLevel);
    }
    
    public static int getRandomWeaponBasedOnLevel(){
      // The index comes from Common.getRandomUInt bounded by the list length, so each entry in the
      // list has one chance to be chosen.
      return allowedWeaponForLevel[currentPack][currentLevel][Common.getRandomUInt(allowedWeaponForLevel[currentPack][currentLevel].length)]; 
    }
    
    public static int getRandomAllowedZombieType(){
      return allowedZombiesForLevel[currentPack][currentLevel][Common.getRandomUInt(allowedZombiesForLevel[currentPack][currentLevel].length)]; 
    }
    
    public static void setNextLevel(){
      currentLevel++;
      // After the last level of pack 0, the pair moves to pack 1: level 15 becomes 16, and since
      // that is past 15 it becomes level 0 of pack 1.
      if( (currentLevel > 15) && (currentPack == 0) ){
        currentLevel = 0;
        currentPack = 1;
      }
    }
}
