/*
 * An Album subclass that adds a category in imgType, a tag in typeTag and a sub-type in baiduType.
 * The ALBUMTYPE constants 1 to 9 are values for imgType, and the TAGTYPE constants 0 to 2 are
 * values for typeTag. getImageSource and isShowMenu both switch on imgType to choose a drawable
 * and whether a menu shows. typeTag and baiduType are only stored and returned here.
 */
package com.sylato.bean;

import com.bluesee.bluesee.R;
import com.ximalaya.ting.android.opensdk.model.album.Album;

/**
 * 自定义专辑
 */
public class CustomAlbum extends Album{

	/** 新碟上架*/
	public static final int ALBUMTYPE_NEWSONG = 1;
	/** 怀旧经典*/
	public static final int ALBUMTYPE_OLDSONG = 2;
	/** 欧美风云*/
	public static final int ALBUMTYPE_EUSONG = 3;
	/** 轻音乐*/
	public static final int ALBUMTYPE_PURESONG = 4;
	/** 音乐电台*/
	public static final int ALBUMTYPE_RADIOSONG = 5;
	/** 儿童*/
	public static final int ALBUMTYPE_CHILDSONG = 6;
	/** 查看更多*/
	public static final int ALBUMTYPE_MORE = 7;
	/** 我的收藏*/
	public static final int ALBUMTYPE_FAVORITE = 8;
	/** 播放记录*/
	public static final int ALBUMTYPE_HISTORY = 9;

	/** 默认*/
	public static final int TAGTYPE_DEFAULT = 0;
	/** 收藏*/
	public static final int TAGTYPE_FAVORITE = 1;
	/** 历史*/
	public static final int TAGTYPE_HISTORY = 2;
	
	/** 大类下小类*/
	public int baiduType = 0;
	
	/**
	 * Starts at TAGTYPE_DEFAULT, which is 0.
	 */
	private int typeTag = TAGTYPE_DEFAULT;
	/**
	 * 0 matches no ALBUMTYPE constant, so a new album gets home_bg_06 and no menu until setImgType
	 * is called.
	 */
	private int imgType = 0;

	/** 大类下小类*/
	public int getBaiduType() {
		return baiduType;
	}

	/** 大类下小类*/
	public void setBaiduType(int baiduType) {
		this.baiduType = baiduType;
	}
	public int getTypeTag() {
		return typeTag;
	}
	public void setTypeTag(int typeTag) {
		this.typeTag = typeTag;
	}

	public int getImgType() {
		return imgType;
	}
	public void setImgType(int imgType) {
		this.imgType = imgType;
	}

	/**
	 * Any value outside 1 to 9 falls back to home_bg_06. For example, an imgType of 4 gives
	 * music_classification_pure, and 0 gives home_bg_06.
	 */
	public int getImageSource() {
		int dataId = R.drawable.home_bg_06;
		switch (imgType) {
		case ALBUMTYPE_NEWSONG:
			dataId = R.drawable.music_classification_new;
			break;
		case ALBUMTYPE_OLDSONG:
			dataId = R.drawable.music_classification_old;
			break;
		case ALBUMTYPE_EUSONG:
			dataId = R.drawable.music_classification_europe;
			break;
		case ALBUMTYPE_PURESONG:
			dataId = R.drawable.music_classification_pure;
			break;
		case ALBUMTYPE_RADIOSONG:
			dataId = R.drawable.music_classification_radio;
			break;
		case ALBUMTYPE_CHILDSONG:
			dataId = R.drawable.music_classification_children;
			break;
		case ALBUMTYPE_MORE:
			dataId = R.drawable.music_classification_more;
			break;
		case ALBUMTYPE_FAVORITE:
			dataId = R.drawable.music_classification_favorite;
			break;
		case ALBUMTYPE_HISTORY:
			dataId = R.drawable.music_classification_record;
			break;

		default:
			dataId = R.drawable.home_bg_06;
			break;
		}

		return dataId;
	};

	/**
	 * Returns true only for categories 1 to 6. More, favorite, history and unknown values all give
	 * false.
	 */
	public boolean isShowMenu() {
		boolean showMenu = false;
		switch (imgType) {
			case ALBUMTYPE_NEWSONG:
			case ALBUMTYPE_OLDSONG:
			case ALBUMTYPE_EUSONG:
			case ALBUMTYPE_PURESONG:
			case ALBUMTYPE_RADIOSONG:
			case ALBUMTYPE_CHILDSONG:
				showMenu = true;
				break;
			case ALBUMTYPE_MORE:
				showMenu = false;
				break;
			case ALBUMTYPE_FAVORITE:
				showMenu = false;
				break;
			case ALBUMTYPE_HISTORY:
				showMenu = false;
				break;
			default:
				showMenu = false;
				break;
		}
		return showMenu;
	};
}
