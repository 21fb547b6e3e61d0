package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class VerticalOrientationHelper extends jf {

    public VerticalOrientationHelper(RecyclerView.LayoutManager layoutManager) {
        super(layoutManager, null);
    }

    @Override
    public int k() {
        return a.P();
    }

    @Override
    public int f() {
        return a.r;
    }

    @Override
    public void p(int amount) {
        a.b0(amount);
    }

    @Override
    public int h() {
        return a.M();
    }

    /**
     * Adds top and bottom margins, so the size includes the space the margins take along this
     * axis.
     */
    @Override
    public int c(View view) {
        final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)
                view.getLayoutParams();
        return a.D(view) + params.topMargin
                + params.bottomMargin;
    }

    /**
     * Uses left and right margins, so this size is measured across the other axis.
     */
    @Override
    public int d(View view) {
        final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)
                view.getLayoutParams();
        return a.E(view)
                + params.leftMargin + params.rightMargin;
    }

    @Override
    public int b(View view) {
        final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)
                view.getLayoutParams();
        // The end edge is pushed out by the bottom margin.
        return a.B(view) + params.bottomMargin;
    }

    @Override
    public int e(View view) {
        final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)
                view.getLayoutParams();
        // The start edge is pulled back by the top margin: 100 with an 8 margin gives 92.
        return a.G(view) - params.topMargin;
    }

    @Override
    public int g() {
        return a.r - a.M();
    }

    @Override
    public int o(View view) {
        // c is reused as scratch space; o and n each refill it, so read the result before the next
        // call.
        a.U(view, true, c);
        return c.top;
    }

    @Override
    public int n(View view) {
        a.U(view, true, c);
        return c.bottom;
    }

    @Override
    public int l() {
        // Example: a.r 1000, a.M 40 and a.P 20 give 940.
        return a.r - a.M()
                - a.P();
    }

    @Override
    public int j() {
        return a.o;
    }

    @Override
    public int i() {
        return a.p;
    }
}
