// Stand-in for the callback interface of the runtime-permission library, as MainActivity implements it.
package com.fastaccess.permission.base.b;

public interface b_2 {

    void a(String title);

    /** Every asked permission is granted. */
    void a(String[] perms);

    /** Some asked permissions were refused. */
    void b(String[] perms);

    void a_(String message);

    void b_();

    void c(String message);
}
