/*
 * Serializable record of one date entry, shaped like the sample below; numbers start at 0 and
 * strings at empty text, so unset fields read as blank rather than null.
 */
package cn.evbefen.android.tv.photoManage.beans;

import java.io.Serializable;

public class PhotoDateBean implements Serializable {


    /**
     *       "count": 3,
     *       "original_date": "2023-07-05",
     *       "original_time": "",
     *       "original_month": "2023-07-01",
     *       "count_month": 866
     */

  public  int count = 0;
  public   String original_date = "";
  public  String original_time = "";
  public   String original_month = "";
  public int    count_month = 0;
}
