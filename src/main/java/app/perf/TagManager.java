/*
 * Holds the shared tag list sent with each sample. A tag is marked done by appending "_#finish#",
 * and a "#stop#" entry records that all tags were stopped. pruneTags, run after a successful
 * upload, drops the marked entries, so each marking still goes out with the next upload before it
 * disappears.
 */
package app.perf;

import com.sy.perfermence.utils.LogUtil;

import java.util.ArrayList;

public final class TagManager {

	public static TagManager instance;
	public ArrayList<String> tags=new ArrayList<>();
	public static TagManager getInstance() {
		if (instance == null) {
			synchronized (TagManager.class) {
				if (instance == null) {
					instance = new TagManager();
				}
			}
		}
		return instance;
	}
	/**
	 * Reaching "#stop#" clears everything, including entries after it: ["a", "b_#finish#"] becomes
	 * ["a"], while ["a", "#stop#", "c"] becomes [].
	 */
	public final void pruneTags() {
		//更新tag，去除已完成的tag
		if (tags.size() > 0) {
			ArrayList<String> list = new ArrayList<>();
			for (int i = 0; i < tags.size(); i++) {
				if (tags.get(i).contains("#stop#")) {
					list.clear();
					break;
				} else if (!tags.get(i).contains("_#finish#")) {
					list.add(tags.get(i));
				}
			}
			tags = list;
		}
		LogUtil.log("TagUtils", "updateTags", "Tags" + tags.toString());
	}
	/**
	 * Marks every unmarked tag as finished, then always appends "#stop#", even to an empty list.
	 */
	public final void stopAllTags(){
		if (tags.size() > 0) {
			ArrayList<String> list = new ArrayList<>();
			for (int i = 0; i < tags.size(); i++) {
				if (tags.get(i).contains("_#finish#")) {
					list.add(tags.get(i));
				} else {
					list.add(tags.get(i) + "_#finish#");
				}
			}
			tags = list;
		}
		tags.add("#stop#");
		LogUtil.log("TagUtils", "stopAllTag", " Tags" + tags.toString());
	}
	/**
	 * Marks every tag as finished and drops stop markers without adding one, so the next prune
	 * leaves an empty list.
	 */
	public final void removeAllTags(){
		if (tags.size() > 0) {
			ArrayList<String> list = new ArrayList<>();
			for (int i = 0; i < tags.size(); i++) {
				if (tags.get(i).contains("_#finish#")) {
					list.add(tags.get(i));
				} else if (!tags.get(i).contains("#stop#")) {
					list.add(tags.get(i)+"_#finish#");
				}
			}
			tags = list;
		}
		LogUtil.log("TagUtils", "removeAllTag", "Tags" + tags.toString());
	}
	/**
	 * The finished copy moves to the end of the list; an unknown tag leaves the list unchanged.
	 */
	public final void finishTag(String tag) {
		if (tags.contains(tag)) {
			tags.remove(tag);
			tags.add(tag + "_#finish#");
		}
		LogUtil.log("TagUtils", "changeTag", "tagName：" + tag + ", Tags" + tags.toString());
	}
	/**
	 * Duplicates are ignored, but "a" and "a_#finish#" differ, so re-adding a finished tag adds a
	 * new entry.
	 */
	public final void addTag(String tag){
		if (!tags.contains(tag)){
			tags.add(tag);
		}
		LogUtil.log("TagUtils", "addTag", "tagName：" + tag + ", Tags" + tags.toString());
	}
}
