/*
 * Describes one tool menu entry by title and alias and picks its drawable icon from the alias. The
 * constructor compares the alias with fixed strings in turn; "sepsis" and "maternity_sepsis" share
 * the sepsis calculator icon, "news" and "meows" share the news icon, and an alias with no
 * matching branch leaves the icon 0.
 */
package com.mivavel.sepsis.model;

import com.mivavel.sepsis.R;

public class Tool extends Base {

    private final static String alias_sepsis = "sepsis";
    private final static String alias_news = "news";
    private final static String alias_acute_adult = "acute_adult";
    private final static String alias_additionalinfo = "additionalinfo";
    private final static String alias_about = "about";
    private final static String alias_maternity = "maternity";
    private final static String alias_maternity_sepsis = "maternity_sepsis";
    private final static String alias_maternity_additionalinfo = "maternity_additionalinfo";
    private final static String alias_maternity_about = "maternity_about";
    private final static String alias_meows = "meows";
    /**
     * 0 when the alias matched no branch in the constructor; setIcon can change it later.
     */
    protected int mIcon;

    public int getIcon() { return mIcon; }
    public void setIcon(int icon ) { mIcon = icon; }

    public Tool(){}

    /**
     * The alias must not be null, since equals is called on it. Example: "meows" reaches the last
     * branch and gets R.drawable.icon_news, the same icon as "news".
     */
    public Tool(String title, String alias){
        setTitle(title);
        setAlias(alias);

        if(alias.equals(alias_sepsis)){
            setIcon(R.drawable.icon_sepsis_calculator);
        } else if(alias.equals(alias_news)){
            setIcon(R.drawable.icon_news);
        } else if(alias.equals(alias_additionalinfo)){
            setIcon(R.drawable.icon_additional_information);
        } else if(alias.equals(alias_about)){
            setIcon(R.drawable.icon_about);
        } else if(alias.equals(alias_acute_adult)){
            setIcon(R.drawable.icon_acute_adult);
        } else if(alias.equals(alias_maternity)){
            setIcon(R.drawable.icon_maternity);
        } else if(alias.equals(alias_maternity_sepsis)){
            setIcon(R.drawable.icon_sepsis_calculator);
        } else if(alias.equals(alias_meows)){
            setIcon(R.drawable.icon_news);
        }
    }
}
