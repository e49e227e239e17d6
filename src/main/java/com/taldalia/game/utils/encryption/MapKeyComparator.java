/*
 * Orders string keys by String.compareTo, giving lexicographic order for sorted parameter maps.
 */
package com.taldalia.game.utils.encryption;

import java.util.Comparator;

public class MapKeyComparator implements Comparator<String>{
   
	public int compare(String str1, String str2) {          
	return str1.compareTo(str2);
      }
   }
