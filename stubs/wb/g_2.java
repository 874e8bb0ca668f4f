// Stand-in for the download library's listener (wb.g_2 in the calling code). The stand-in manager
// (wb.d_2) tells e when a task starts, u as bytes arrive (so far, total; total -1 when unknown),
// then s when the file is complete or q with the error; the other callbacks of the library's
// interface stay silent here.
package wb;

import java.util.List;

public interface g_2 {
    void e(a_2 task);

    void m(a_2 task);

    void l(a_2 task, boolean completedAfterApplyRetryPolicy);

    void n(a_2 task);

    void s(a_2 task);

    void q(a_2 task, b_2 error, Throwable exception);

    void o(a_2 task);

    void u(a_2 task, long soFarBytes, long totalBytes);

    void p(a_2 task);

    void r(a_2 task);

    void x(a_2 task, List<Object> taskOtherIdList, int model);

    void c(xb.f_2 downloadProgress, fc.c_2 speedCalculator, int model);
}
