// Stand-in for the tasks library's success listener: told the task's result.
package b.a.b.a.h;

public interface e_2<TResult> {
    void a(TResult result);
}
