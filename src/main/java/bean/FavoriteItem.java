package bean;

/** Smallest version, named by ItemClickListener (the theme store's issue writes it). */
public class FavoriteItem {
}
