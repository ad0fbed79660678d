/*
 * A one-method listener for a next-step click in an intro.
 */
package ir.nordetro.civilservices.interfaces;

public interface IClickIntro {
    void onClickNext();
}
