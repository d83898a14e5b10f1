package com.sylato.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A category of the music library: its id and name, its albums once loaded (null before), and
 * whether its row is open.
 */
public class XiMaLaYaCategory implements Serializable {
	private static final long serialVersionUID = 1L;
	private final long cat_id;
	private final String category_name;
	public List mXiMaLaYaAlbumList;
	public boolean isOpen;

	public XiMaLaYaCategory(long cat_id, String category_name) {
		this.cat_id = cat_id;
		this.category_name = category_name;
	}

	public long getCat_id() {
		return cat_id;
	}

	public String getCategory_name() {
		return category_name;
	}
}
