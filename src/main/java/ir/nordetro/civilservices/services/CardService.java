package ir.nordetro.civilservices.services;

import ir.nordetro.civilservices.model.DataLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Remembers which home cards the user closed, in the preference list "closed_cards".
 */
public class CardService {
    private static final String KEY_CLOSED_CARDS = "closed_cards";

    public static void closeCard(String id) {
        List<String> closed = DataLoader.getPreferencesList(KEY_CLOSED_CARDS, new ArrayList<String>());
        if (!closed.contains(id)) {
            closed.add(id);
            DataLoader.setPreferencesList(KEY_CLOSED_CARDS, closed);
        }
    }
}
