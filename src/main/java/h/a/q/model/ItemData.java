/*
 * Serializable holder for four public string fields, each null until set.
 */
package h.a.q.model;

import java.io.Serializable;

public class ItemData implements Serializable {

    public String video;
    public String name;
    public String avatar;
    public String number;

}
