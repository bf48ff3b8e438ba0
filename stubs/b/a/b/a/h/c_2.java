// Stand-in for the tasks library's completion listener: told the finished task.
package b.a.b.a.h;

public interface c_2<TResult> {
    void a(g<TResult> task);
}
