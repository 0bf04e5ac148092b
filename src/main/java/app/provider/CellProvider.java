/*
 * One shared cell info provider that builds the system cell source on first call and forwards each
 * cell, network and listener query to it. Results, including the cell list and operator string,
 * are whatever that source returns.
 */
package app.provider;

import app.cell.CellInfoProvider;
import app.cell.CellStatusListener;
import app.context.AppContext;
import app.engine.CallbackContext;
import app.gnss6.SystemCellProvider;
import com.amap.location.support.bean.cell.AmapCell;

import java.util.List;
import java.util.Objects;

public final class CellProvider
  extends LazyProvider<CellInfoProvider>
  implements CellInfoProvider
{
  public static final CellProvider instance = new CellProvider();
  
  @Override
  public final CellInfoProvider create()
  {
    // Without a platform set this throws before construction and no instance is stored, so every
    // later call retries creation.
    Objects.requireNonNull(AppContext.platform);
    return new SystemCellProvider();
  }
  
  @Override
  public final boolean addCellStatusListener(CellStatusListener listener, CallbackContext context)
  {
    return ((CellInfoProvider)get()).addCellStatusListener(listener, context);
  }
  
  @Override
  public final int getActiveNetworkType()
  {
    return ((CellInfoProvider)get()).getActiveNetworkType();
  }
  
  @Override
  public final List<AmapCell> getCellList()
  {
    return ((CellInfoProvider)get()).getCellList();
  }
  
  @Override
  public final int getNetworkQuality()
  {
    return ((CellInfoProvider)get()).getNetworkQuality();
  }
  
  @Override
  public final int getNetworkType()
  {
    return ((CellInfoProvider)get()).getNetworkType();
  }
  
  @Override
  public final String getNetworkOperator()
  {
    return ((CellInfoProvider)get()).getNetworkOperator();
  }
  
  @Override
  public final boolean removeCellStatusListener(CellStatusListener listener)
  {
    // Removing a listener also goes through get and may therefore create the source first.
    return ((CellInfoProvider)get()).removeCellStatusListener(listener);
  }
  
  @Override
  public final boolean requestCellUpdate()
  {
    return ((CellInfoProvider)get()).requestCellUpdate();
  }
}
