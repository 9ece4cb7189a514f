/*
 * Public fields group a name, a list of ImageItem entries and a count that starts at zero and is
 * not derived from the list.
 */
package com.prirator.mm.entity.picselect;

import java.util.ArrayList;

public class ImageBucket {
	// 图亭数量
	public int count = 0;
	// 存放图亭下面所有图片的链表
	public ArrayList<ImageItem> imageList;
	// 名称
	public String bucketName;
}
