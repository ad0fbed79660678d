/*
 * A one-method listener that receives a list of string ids on a click.
 */
package ir.nordetro.civilservices.interfaces;

import java.util.List;

public interface IOnClickItem {
    void onClickPosition(List<String> ids);
}
