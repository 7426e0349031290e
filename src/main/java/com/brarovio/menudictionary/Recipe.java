/*
 * A plain holder whose public fields RecipeDatabase.query fills column by column.
 */
package com.brarovio.menudictionary;

/**
 * One row of the recipe table. favorite is "1" for a favorite, anything else for none.
 */
public class Recipe {
	public long id;
	public String name;
	public String cuisine;
	public String ingredients;
	public String process;
	public String feature;
	public String note;
	public String favorite;
}
