/*
 * Set operations over any number of sets, each returning a new HashSet. Public varargs methods
 * forward to private List versions. Every operation except union first counts, through
 * getOccurrences, how many inputs contain each element, then keeps the elements whose count passes
 * a test. The comments below use the inputs {1,2}, {2,3}, {2}, whose counts are 1:1, 2:3, 3:1.
 */
package net.mivabex.dev;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class SetUtils {
	private SetUtils() {
		throw new AssertionError();
	}
	
	//Class methods
	
	@SafeVarargs
	public static <T> HashSet<T> union(Set<T> ... sets) {
		return union(Arrays.asList(sets));
	}
	
	@SafeVarargs
	public static <T> HashSet<T> intersect(Set<T> ... sets) {
		return intersect(Arrays.asList(sets));
	}
	
	@SafeVarargs
	public static <T> HashSet<T> nonIntersect(Set<T> ... sets) {
		return nonIntersect(Arrays.asList(sets));
	}
	
	@SafeVarargs
	public static <T> HashSet<T> symmetricDifference(Set<T> ... sets) {
		return symmetricDifference(Arrays.asList(sets));
	}
	
	@SafeVarargs
	public static <T> HashSet<T> asymmetricDifference(Set<T> ... sets) {
		return asymmetricDifference(Arrays.asList(sets));
	}
	
	//Duplicate methods
	
	@SafeVarargs
	public static <T> HashSet<T> totalIntersect(Set<T> ... sets) {
		return totalIntersect(Arrays.asList(sets));
	}
	
	@SafeVarargs
	public static <T> HashSet<T> totalDifference(Set<T> ... sets) {
		return totalDifference(Arrays.asList(sets));
	}
	
	//Base methods
	
	private static <T> HashSet<T> union(List<Set<T>> sets) {
		HashSet<T> union = new HashSet<T>();
		for(Set<T> set : sets) {
			for(T item : set) {
				union.add(item);
			}
		}
		return union;
	}
	
	private static <T> HashSet<T> intersect(List<Set<T>> sets) {
		HashMap<T, Integer> occurrences = getOccurrences(sets);
		
		HashSet<T> intersect = new HashSet<T>();
		
		Set<T> keySet = occurrences.keySet();
		for(T item : keySet) {
			// Kept only when every input holds it: {2} in the example. With no inputs the count
			// map is empty, so the result is empty.
			if(occurrences.get(item) == sets.size()) {
				intersect.add(item);
			}
		}
		
		return intersect;
	}
	
	private static <T> HashSet<T> nonIntersect(List<Set<T>> sets) {
		HashMap<T, Integer> occurrences = getOccurrences(sets);
		
		HashSet<T> nonIntersect = new HashSet<T>();
		
		Set<T> keySet = occurrences.keySet();
		for(T item : keySet) {
			// Present in at least one input but not all of them: {1,3}.
			if(occurrences.get(item) < sets.size()) {
				nonIntersect.add(item);
			}
		}
		
		return nonIntersect;
	}
	
	private static <T> HashSet<T> symmetricDifference(List<Set<T>> sets) {
		HashMap<T, Integer> occurrences = getOccurrences(sets);
		
		HashSet<T> symmetricDifference = new HashSet<T>();
		
		Set<T> keySet = occurrences.keySet();
		for(T item : keySet) {
			// Odd count: {1,2,3}, since 2 appears three times.
			if(occurrences.get(item) % 2 == 1) {
				symmetricDifference.add(item);
			}
		}
		
		return symmetricDifference;
	}
	
	private static <T> HashSet<T> asymmetricDifference(List<Set<T>> sets) {
		HashMap<T, Integer> occurrences = getOccurrences(sets);
		
		HashSet<T> asymmetricDifference = new HashSet<T>();
		
		Set<T> keySet = occurrences.keySet();
		for(T item : keySet) {
			// Even count: empty in the example. An element in exactly two of three sets would
			// qualify.
			if(occurrences.get(item) % 2 == 0) {
				asymmetricDifference.add(item);
			}
		}
		
		return asymmetricDifference;
	}
	
	private static <T> HashSet<T> totalIntersect(List<Set<T>> sets) {
		HashMap<T, Integer> occurrences = getOccurrences(sets);
		
		HashSet<T> totalIntersect = new HashSet<T>();
		
		Set<T> keySet = occurrences.keySet();
		for(T item : keySet) {
			// Unlike intersect, any two inputs are enough: {2}.
			if(occurrences.get(item) > 1) {
				totalIntersect.add(item);
			}
		}
		
		return totalIntersect;
	}
	
	private static <T> HashSet<T> totalDifference(List<Set<T>> sets) {
		HashMap<T, Integer> occurrences = getOccurrences(sets);
		
		HashSet<T> totalDifference = new HashSet<T>();
		
		Set<T> keySet = occurrences.keySet();
		for(T item : keySet) {
			// Elements in exactly one input: {1,3}.
			if(occurrences.get(item) == 1) {
				totalDifference.add(item);
			}
		}
		
		return totalDifference;
	}
	
	//Helpers
	
	private static <T> HashMap<T, Integer> getOccurrences(List<Set<T>> sets) {
		HashMap<T, Integer> occurrences = new HashMap<T, Integer>();
		
		// Each input is a Set, so an element adds at most one per set and its count is the number
		// of inputs holding it. Passing the same set twice counts its elements twice.
		for(Set<T> set : sets) {
			for(T item : set) {
				if(occurrences.containsKey(item)) {
					occurrences.put(item, occurrences.get(item) + 1);
				} else {
					occurrences.put(item, 1);
				}
			}
		}
		
		return occurrences;
	}
}
