// Stand-in for the POS printer SDK (a device library, not served here): the callback of a printer command.
package net.posprinter.posprinterface;

public interface UiExecute {
    void onsucess();

    void onfailed();
}
