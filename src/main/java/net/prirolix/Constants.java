/*
 * Fixed strings shared across the app: the address and subjects its mails use, a body prefix for
 * mails, and the other-dealers web page.
 */
package net.prirolix;

public class Constants {
	public static final String email = "support@example.com";
	public static final String subject_normal = "Blackjack with Amy";
	public static final String subject_more_content = "Blackjack with Amy: more content";
	public static final String body_more_content = "I would like to see more outfits of:\n";
	public static final String other_dealers_url = "https://example.com/dealers";
}
