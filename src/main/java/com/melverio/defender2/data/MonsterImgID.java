/*
 * Integer id lists that MonsterData.init hands to BitmapSeriesDiff, one array per monster body or
 * projectile. Each body array's length equals the sum of the frame counts MonsterData sets for
 * that monster. Adding or removing an id therefore needs a matching count change there.
 */
package com.melverio.defender2.data;

public class MonsterImgID {
	
	/**
	 * final fixes only the array reference; any caller can still change the element values.
	 */
	public static final int[] BOXING_BIRD = new int[] {450, 451, 452, 453, 454, 455, 436, 437, 438, 439, 440, 441, 442, 443, 444,
		445, 446, 447, 448};
	
	public static final int[] RABBIT = new int[] {376, 377, 378, 379, 380, 381, 369, 370, 371, 372, 373, 374, 382, 383, 384, 385,
		386, 387, 388};
	
	public static final int[] MAGIC_EYE = new int[] {193, 194, 195, 196, 197, 198, 199, 200, 170, 171, 172, 173, 174, 175, 176,
		177, 178, 179, 180, 181, 182, 183, 184, 185, 186, 187, 188, 189, 190, 191};
	
	public static final int[] DEVIL = new int[] {548, 549, 550, 551, 552, 553, 525, 526, 527, 528, 529, 530, 531, 532, 533, 534,
		535, 536, 537, 538, 539, 540, 541, 542, 543, 544, 545, 546, 513, 514, 515, 516, 517, 518, 519, 520, 521,
		522, 523, 524};

	public static final int[] DEVIL_MISSILE = new int[] {217, 218, 219, 220, 221, 222, 223, 224, 225, 226, 227, 228};

	/**
	 * The last five ids repeat 576 down to 572. These duplicates count as frames, bringing the
	 * total to 34.
	 */
	public static final int[] BOSS_1 = new int[]{577, 578, 579, 580, 581, 582, 554, 555, 556, 557, 558, 559, 560, 561, 562, 563,
		564, 565, 566, 567, 568, 569, 570, 571, 572, 573, 574, 575, 576, 576, 575, 574, 573, 572};
	
	public static final int[] BOSS_2 = new int[] {300, 301, 302, 303, 304, 305, 269, 271, 272, 273, 274, 275, 276, 277, 278, 270,
		291, 292, 293, 294, 295, 296, 297, 298, 299, 279, 283, 284, 285, 286, 287, 288, 289, 290, 280, 281, 282};
	
	/**
	 * BOSS2_STORE and BOSS2_MISSILE have no matching frame counts in MonsterData; they serve only
	 * as the StoreImg and MissileImg of BOSS_2.
	 */
	public static final int[] BOSS2_STORE = new int[] {84, 85, 86, 87, 88};
	
	public static final int[] BOSS2_MISSILE = new int[] {80, 81, 82, 83};
	
	public static final int[] STONE_MACHINE = new int[]{100, 101, 102, 202, 91, 92, 93, 94, 95, 96, 97, 98, 99, 610, 357, 358,
		359, 360, 361};

	public static final int[] STONE_MISSILE = new int[]{362, 363, 364, 365, 366, 207, 208, 209, 210, 211, 212, 213, 214, 215,
		216};

}
