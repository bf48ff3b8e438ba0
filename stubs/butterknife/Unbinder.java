// Stand-in for ButterKnife's Unbinder: what bind returns, clearing the bound fields.
package butterknife;

public interface Unbinder {
    void unbind();
}
