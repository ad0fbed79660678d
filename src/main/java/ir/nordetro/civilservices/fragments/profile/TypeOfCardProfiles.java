/*
 * Card categories passed to ProfileCardsFragment under the "type" argument.
 */
package ir.nordetro.civilservices.fragments.profile;

import java.io.Serializable;

public enum TypeOfCardProfiles implements Serializable {
    national, insurance, car, doc, account
}
